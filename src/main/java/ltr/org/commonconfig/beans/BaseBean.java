/*
 * Abstract serializable base for beans that carry a one-character status, seven optional text
 * fields, and creation and decision audit data. Lombok generates the accessors and both
 * constructors. A validator run on a subclass checks the constraints here.
 */
package ltr.org.commonconfig.beans;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import ltr.org.commonconfig.validations.ValidateStatusId;

/**
 * When the bean is serialized to JSON, null fields are omitted, so unset audit fields are not
 * written as nulls.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public abstract class BaseBean implements Serializable {

	/**
	 * The status is required and must be exactly one character, and the custom status check also
	 * applies. Each braced message is a key looked up in the validation message bundle.
	 */
	@NotBlank(message = "{common.validation.statusId.notBlank}")
	@ValidateStatusId
	@Size(max = 1, min = 1, message = "{common.validation.statusId.size}")
	private String statusId;

	@Size(max = 150, min = 1, message = "{common.validation.field1.size}")
	private String field1;

	@Size(max = 150, min = 1, message = "{common.validation.field2.size}")
	private String field2;

	@Size(max = 150, min = 1, message = "{common.validation.field3.size}")
	private String field3;

	@Size(max = 150, min = 1, message = "{common.validation.field4.size}")
	private String field4;

	@Size(max = 150, min = 1, message = "{common.validation.field5.size}")
	private String field5;

	@Size(max = 150, min = 1, message = "{common.validation.field6.size}")
	private String field6;

	@Size(max = 150, min = 1, message = "{common.validation.field7.size}")
	private String field7;

	@Size(min = 1, max = 30, message = "{common.validation.createdBy.size}")
	private String createdBy;

	/**
	 * Remarks, when present, need at least 3 characters, while the other text fields need only 1.
	 */
	@Size(min = 3, max = 150, message = "{common.validation.creationRemarks.size}")
	private String creationRemarks;

	private LocalDateTime creationDateTime;


	@Size(min = 1, max = 30, message = "{common.validation.decisionBy.size}")
	private String decisionBy;

	@Size(min = 3, max = 150, message = "{common.validation.decisionRemarks.size}")
	private String decisionRemarks;
	
	private LocalDateTime decisionDateTime;

}
