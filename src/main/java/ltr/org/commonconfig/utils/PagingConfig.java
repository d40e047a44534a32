/*
 * Builds Spring Data page requests from loosely supplied request parameters, and turns a result
 * page back into a Pagination bean with totals and the index range it covers.
 */
package ltr.org.commonconfig.utils;

import java.util.ArrayList;
import java.util.List;

import ltr.org.commonconfig.beans.Pagination;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.ObjectUtils;

public class PagingConfig {
	
	
	public static Sort.Direction getSortingDirection(String sortDirection) {
		// A null direction throws NullPointerException, and any text other than asc or desc falls
		// back to ascending.
		if (sortDirection.equalsIgnoreCase("asc")) {
			return Sort.Direction.ASC;
		} else if (sortDirection.equalsIgnoreCase("desc")) {
			return Sort.Direction.DESC;
		}

		return Sort.Direction.ASC;
	}

	public static Pageable getPageableConfig(Integer pageNo, Integer pageSize, String[] pageSortingArray,
			String defaultSortingProperty) {
		// ObjectUtils.isEmpty is true only for null here, so a null page becomes 0 and a null or
		// zero size becomes 10.
		if (ObjectUtils.isEmpty(pageNo))
			pageNo = 0;
		if (ObjectUtils.isEmpty(pageSize))
			pageSize = 10;
		if (pageSize == 0)
			pageSize = 10;

		defaultSortingProperty = defaultSortingProperty + ",desc";
		List<Sort.Order> orders = new ArrayList<Sort.Order>();

		// With default property id and an empty array, "id,desc" splits into [id, desc], which the
		// two-element branch below sorts by id descending.
		if (pageSortingArray.length == 0) {
			pageSortingArray = defaultSortingProperty.split(",");
		}
		/* fall back to the default sorting when a lone entry is not "field,direction" */
		if (pageSortingArray.length == 1 && !pageSortingArray[0].contains(","))
			pageSortingArray = defaultSortingProperty.split(",");

		// Two shapes are accepted: entries of the form "field,direction", each adding one order,
		// or a two-element array holding the field and then the direction.
		if (pageSortingArray[0].contains(",")) {
			// sort by each given field
			// sortOrder="field, direction"
			for (String sortOrder : pageSortingArray) {
				String[] sort = sortOrder.split(",");
				// An entry with nothing after its comma splits to one element and throws
				// ArrayIndexOutOfBoundsException here.
				orders.add(new Sort.Order(getSortingDirection(sort[1]), sort[0]));
			}
		} else {
			// sort=[field, direction]
			orders.add(new Sort.Order(getSortingDirection(pageSortingArray[1]), pageSortingArray[0]));
		}
		return PageRequest.of(pageNo, pageSize, Sort.by(orders));
	}
	
	public static <T> Pagination getPagination(Page<T> pageObj) {

		Pagination pagination = new Pagination();

		int page = pageObj.getNumber();
		long size = pageObj.getSize();// selected cnt

		long length = pageObj.getTotalElements();

		pagination.setPage(page);// current page number
		pagination.setSize(size);// selected cnt

		pagination.setLength(length);
		pagination.setLastPage(pageObj.getTotalPages());

		pagination.setStartIndex(pageObj.getSize() * page);

		// For page 2, size 10 and 25 elements, the start is 20 and the end is min(30, 25) - 1 =
		// 24. An empty result gives an end of -1.
		int endIndex = (int) Math.min((size * (page + 1)), length);
		pagination.setEndIndex(endIndex - 1);

		return pagination;
	}

}
