/*
 * Serializable holder for a document carried as a string, together with its file name and MIME
 * type, and buildable through Lombok's builder.
 */
package ltr.org.commonconfig.beans;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DownLoadBeans implements Serializable {

	/**
	 * All three fields are required and must contain non-whitespace text.
	 */
	@NotBlank(message = "{common.validation.documentString.notBlank}")
	private String documentString;

	@NotBlank(message = "{common.validation.fileName.notBlank}")
	private String fileName;

	@NotBlank(message = "{common.validation.mimeType.notBlank}")
	private String mimeType;


}
