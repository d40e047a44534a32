/*
 * JPA entity for rows of the common_masters.MASTERS_IN_MASTER_M table of codes, each with a value,
 * a description and a status. Lombok supplies a builder, both constructors and the accessors. When
 * the entity is serialised to JSON, null fields are left out.
 */
package ltr.org.commonconfig.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonInclude(value = Include.NON_NULL)
@Builder
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Entity
@Table(name = "MASTERS_IN_MASTER_M" , schema = "common_masters")
public class GenericMaster implements Serializable{

	/**
	 * There is no generation strategy, so the caller must set the id before saving. The builder
	 * and the all-args constructor both accept it.
	 */
	@Id
	@Column(name="MIM_MAINTENANCE_ID")
	private Long mimMaintenanceId;
	
	@Column(name= "MIM_CODE_VALUE_DESCRIPTION" , length = 150)
	private String mimCodeValueDescription;
	
	@Column(name= "MIM_CODE_VALUE" , length = 50)
	private String mimCodeValue;
	
	@Column(name= "MIM_CODE" , length = 100)
	private String mimCode;
	
	/**
	 * This column has no length, so it takes the provider's default string length.
	 */
	@Column(name="Status_Id")
	private String statusId;
	
}
