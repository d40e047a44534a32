/*
 * Pairs an untyped Object holding one page of results with its Pagination metadata.
 */
package ltr.org.commonconfig.beans;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PagingResponseBean implements Serializable {
	
	private Object list;
	private Pagination pagination;

}
