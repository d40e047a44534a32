/*
 * Spring Data JPA repository for UserMaster: case-insensitive lookup and status check by user
 * code, plus an exact-match status check by numeric id.
 */
package ltr.org.commonconfig.repository;

import java.util.Optional;

import ltr.org.commonconfig.entity.UserMaster;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserMasterRepository extends JpaRepository<UserMaster, Long>{
	
	boolean existsByUserCodeIgnoreCaseAndStatusIdIgnoreCase(String userCode,String status);
	
	Optional<UserMaster> findByUserCodeIgnoreCase(String userCode);
	
	boolean existsByUserIdAndStatusId(Long userId,String statusId);

}
