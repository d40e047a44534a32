/*
 * JPA entity mapping the access_management.USER_M table, one row per user. It holds the user's
 * identity, contact and organisational links, employment and status data, and UI preferences.
 * Lombok generates the accessors, both constructors and toString.
 */
package ltr.org.commonconfig.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Entity
@NoArgsConstructor
@AllArgsConstructor
@ToString
@Table(schema = "access_management" , name = "USER_M")
public class UserMaster implements Serializable{

	
	/**
	 * No generated value is declared, so every new row needs its id set explicitly before it is
	 * persisted.
	 */
	@Id
	@Column(name="user_Id")
    private Long userId; 
	
	@Column(name= "userName")
	private String userName;
	
	@Column(name= "designation")
	private String designation;
	
	@Column(name= "password")
	private String password;
	
	@Column(name= "user_department_id")
	private String userDepartmentId;
	
	/**
	 * The manager, department and branch links are plain strings here, while the reporting branch
	 * at userReportingBranchId is a Long. No relationship mapping ties them to other entities.
	 */
	@Column(name= "USER_MANAGER_ID")
	private String userManagerId;
	
	@Column(name = "user_branch_id")
	private String userBranchId;
	
	@Column(name = "productAccess")
	private String productAccess;
	
	/**
	 * At most three characters are stored.
	 */
	@Column(name= "country_code", length = 3)
	private String countryCode;
	
	@Column(name = "user_contact_no")
	private String userContactNo;
	
	@Column(name= "user_email")
	private String userEmail;
	
	@Column(name = "USER_REPORTING_BRANCH_ID")
	private Long userReportingBranchId;
	
	@Column(name = "remarks")
	private String remarks;
	
	@Column(name = "user_code")
	private String userCode;
	
	/**
	 * Values longer than ten characters exceed the column length.
	 */
	@Column(name = "USER_EMPLOYMENT_STATUS" , length = 10)
	private String userEmploymentStatus;
	
	/**
	 * The field name differs from its column, so queries written in JPQL must use
	 * userInactiveDateTime.
	 */
	@Column(name = "INACTIVE_DATE_TIME")
	private LocalDateTime userInactiveDateTime;
	
	@Column(name = "status_id")
	private String statusId;
	
	@Column(name = "user_theme")
	private String userTheme;
	
	@Column(name = "user_language")
	private String userLanguage;
	
	@Column(name = "color_scheme_type")
	private String colorSchemeType;
	
	@Column(name = "layout_type")
	private String layoutType;
}
