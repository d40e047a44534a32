/*
 * Plain serializable holder of six paging values, two long counts and four int positions, with no
 * logic of its own.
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
public class Pagination implements Serializable{
	private long length;
	private long size;
	private int page;
	private int lastPage;
	private int startIndex;
	private int endIndex;
}
