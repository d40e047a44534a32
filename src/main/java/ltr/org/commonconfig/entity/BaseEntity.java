/*
 * Shared base for audited JPA entities. It has no table of its own: each subclass entity's table
 * gets these status, free-text, timestamp, creation and decision columns. Envers records their
 * changes along with the subclass's own fields. Lombok generates the accessors, the constructors
 * and toString.
 */
package ltr.org.commonconfig.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;
import org.hibernate.envers.Audited;

@Audited
@Getter
@Setter
@MappedSuperclass
@AllArgsConstructor
@NoArgsConstructor
@ToString
public abstract class BaseEntity  implements Serializable
{
	/**
	 * The column length allows exactly one character, so any longer status code fails when it is
	 * written to the database.
	 */
	@Column(name= "STATUS_ID", length=1)
    private String statusId;
	
	/**
	 * Seven general-purpose text columns of up to 150 characters each. Nothing here gives them a
	 * fixed meaning.
	 */
	@Column(name = "FIELD_1",length=150)
	private String field1;
	
	@Column(name = "FIELD_2",length=150)
	private String field2;
	
	@Column(name = "FIELD_3",length=150)
	private String field3;
	
	@Column(name = "FIELD_4",length=150)
	private String field4;
	
	@Column(name = "FIELD_5",length=150)
	private String field5;
	
	@Column(name = "FIELD_6",length=150)
	private String field6;
	
	@Column(name = "FIELD_7",length=150)
	private String field7;
	
	
	/**
	 * Hibernate sets this on first insert, and updatable=false keeps later updates from
	 * overwriting it.
	 */
	@CreationTimestamp  //This will auto populate
	@Column(name = "RECORD_DATE_TIME", updatable = false, length=30)
	private LocalDateTime recordDateTime;
	
	/**
	 * Hibernate refreshes this on every update, and also on insert.
	 */
	@UpdateTimestamp  //This will auto populate
	@Column(name = "LAST_UPDATE_ON",length=30)
	private LocalDateTime lastUpdateOn;
	
	@Column(name = "CREATED_BY",length=30)
	private String createdBy;
	
	/**
	 * Unlike recordDateTime, this column is not filled in automatically. The caller sets it
	 * together with createdBy and creationRemarks, as with the decision columns below.
	 */
	@Column(name = "CREATION_DATE_TIME",length=30)
	private LocalDateTime creationDateTime;
	
	@Column(name = "CREATION_REMARKS",length=150)
	private String creationRemarks;
	
	@Column(name = "DECISION_BY",length=30)
	private String decisionBy;
	
	@Column(name = "DECISION_DATE_TIME",length=30)
	private LocalDateTime decisionDateTime;
		
	@Column(name = "DECISION_REMARKS",length=150)	
	private String decisionRemarks;
	
	
}
