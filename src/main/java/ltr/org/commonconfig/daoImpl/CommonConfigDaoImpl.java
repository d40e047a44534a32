/*
 * Implements ICommonConfigDao by delegating to two Spring Data repositories. Existence checks
 * compare values case-insensitively and treat status "A" as active. Fetch-by-code methods return a
 * new, empty entity instead of null when nothing matches. The business date is cached.
 */
package ltr.org.commonconfig.daoImpl;

import java.time.LocalDateTime;
import java.util.Optional;

import ltr.org.commonconfig.dao.ICommonConfigDao;
import ltr.org.commonconfig.entity.GenericMaster;
import ltr.org.commonconfig.entity.UserMaster;
import ltr.org.commonconfig.repository.GenericMasterRepository;
import ltr.org.commonconfig.repository.UserMasterRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository
public class CommonConfigDaoImpl implements ICommonConfigDao {
	private final GenericMasterRepository genericRepository;
	private final UserMasterRepository userRepository;

	@Autowired
	public CommonConfigDaoImpl(GenericMasterRepository repository,UserMasterRepository userRepository){
		this.genericRepository=repository;
		this.userRepository = userRepository;
	}

	@Override
	public boolean isValidGenericMaster(String mimCodeValue, String mimCode) {
		// A match needs all three fields to agree, ignoring case, with the status equal to "A".
		return this.genericRepository.existsByMimCodeValueIgnoreCaseAndMimCodeIgnoreCaseAndStatusIdIgnoreCase(mimCodeValue,mimCode,"A");
	}

	@Override
	public GenericMaster fetchGenericMaster(String mimCodeValue, String mimCode) {
		// Unlike isValidGenericMaster, this lookup does not filter on status, so inactive rows are
		// returned too.
		Optional<GenericMaster> masterOptional = this.genericRepository.findByMimCodeValueIgnoreCaseAndMimCodeIgnoreCase(mimCodeValue,mimCode);
		// Callers get a blank GenericMaster rather than null, so they must check its fields to
		// detect a miss.
		if (masterOptional.isEmpty()) {
			return new GenericMaster();
		}
        return masterOptional.get();
	}

	@Override
	@Cacheable("BusinessDate")
	public LocalDateTime getBusinessDate() {
		return this.genericRepository.getBusinessDate();
	}


	@Override
	public boolean validateUser(String userCode) {
		return this.userRepository.existsByUserCodeIgnoreCaseAndStatusIdIgnoreCase(userCode,"A" );
	}

	@Override
	public UserMaster getUserM(String userCode) {
		Optional<UserMaster> optional = this.userRepository.findByUserCodeIgnoreCase(userCode);
		if(optional.isEmpty())
			return new UserMaster();
		return optional.get();
	}

	@Override
	public boolean isExistsUserId(Long userId, String active) {
		// The status is matched exactly as given, without ignoring case, unlike validateUser.
		return this.userRepository.existsByUserIdAndStatusId(userId,active);
	}

	@Override
	public UserMaster getUserMasterDtlByUserId(Long userId) {
		// Optional.get throws NoSuchElementException when no user has this id.
		return this.userRepository.findById(userId).get();
	}
	@Override
	public boolean isConstantKeyPresent() {
		return this.genericRepository.isConstantKeyPresent();
	}

}
