/*
 * Spring Data repository for GenericMaster rows, with derived case-insensitive lookups by code
 * value and code, and two native queries on the constants table for the business date.
 */
package ltr.org.commonconfig.repository;

import java.time.LocalDateTime;
import java.util.Optional;

import ltr.org.commonconfig.entity.GenericMaster;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface GenericMasterRepository extends CrudRepository<GenericMaster, Long> {

    Optional<GenericMaster> findByMimCodeValueIgnoreCaseAndMimCodeIgnoreCase(String mimCodeValue, String mimCode);
    
    boolean existsByMimCodeValueIgnoreCaseAndMimCodeIgnoreCaseAndStatusIdIgnoreCase(String mimCodeValue, String mimCode,String status);

    /**
     * Joins the stored BUSINESS_DATE text with the database's current time of day and parses the
     * result, so the date comes from the table and the clock time from NOW().
     */
    @Query(nativeQuery = true, value = " SELECT TO_TIMESTAMP(CONCAT(CONSTANT_VALUE,' ',TO_CHAR(NOW(),'hh24:mi:ss')),'YYYY-MM-DD hh24:mi:ss' ) "
    		+ " from common_masters.constant_m WHERE upper(CONSTANT_KEY)=upper('BUSINESS_DATE') "
    		+ " and upper(status_id)='A' ")
    LocalDateTime getBusinessDate();

    /**
     * True only when exactly one active BUSINESS_DATE row exists; zero or duplicate rows give
     * false.
     */
    @Query(nativeQuery = true, value = " SELECT count(constant_id)=1 "
    		+ " from common_masters.constant_m "
    		+ " WHERE upper(CONSTANT_KEY)=upper('BUSINESS_DATE') "
    		+ " and upper(status_id)='A' ") 
    boolean isConstantKeyPresent();
}
