/*
 * Unchecked exception whose text lives in its own msg field, read through getMsg, because the
 * Lombok constructors do not pass it to the superclass message.
 */
package ltr.org.commonconfig.exception;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UserValidationException extends RuntimeException {

	 
	private static final long serialVersionUID = 1L;
	@Setter
	@Getter
    private String msg;
    
}
