/*
 * Serves two endpoints under /e/api, and both delegate to CommonUtils. The POST endpoint validates
 * a user request body and returns the matching user master. The GET endpoint returns the business
 * date.
 */
package ltr.org.example;

import java.time.LocalDateTime;

import javax.validation.Valid;

import lombok.Getter;
import lombok.Setter;
import ltr.org.commonconfig.beans.BaseBean;
import ltr.org.commonconfig.entity.UserMaster;
import ltr.org.commonconfig.utils.CommonUtils;
import ltr.org.commonconfig.validations.ValidateUserCode;
import ltr.org.commonconfig.validations.ValidateUserId;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/e/api")
public class ExampleController {

	@Getter
	@Setter
	public static class UserRequest extends BaseBean {
		@ValidateUserCode
		private String userCode;
		@ValidateUserId
		private Long userId;
	}

	@PostMapping("/users")
	public UserMaster user(@Valid @RequestBody UserRequest request) {
		// The user is looked up by code. The tests show the code matches regardless of case, and
		// an unknown code yields a UserMaster with a null id rather than null.
		return CommonUtils.getUserMaster(request.getUserCode());
	}

	@GetMapping("/business-date")
	public LocalDateTime businessDate() {
		return CommonUtils.getBusinessDate();
	}
}
