/*
 * Checks how `Pagination` cuts a list into fixed-size pages, with the size set in the constructor.
 * Pages are counted from 0.
 */
package dev.velberex.api.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class PaginationTest {

    @Test
    void pagesAreCutToSizeWithAPartialLastPageAndEmptyPagesPastTheEnd() {
        // Seven items in pages of 3 give pages [1,2,3], [4,5,6] and [7]; `totalPages` is 7/3
        // rounded up, 3.
        Pagination<Integer> pages = new Pagination<>(3);
        pages.addAll(List.of(1, 2, 3, 4, 5, 6, 7));
        assertEquals(List.of(1, 2, 3), pages.getPage(0));
        assertEquals(List.of(4, 5, 6), pages.getPage(1));
        assertEquals(List.of(7), pages.getPage(2));
        // A page past the end comes back empty rather than throwing.
        assertEquals(List.of(), pages.getPage(3));
        assertEquals(3, pages.totalPages());
        // `Integer.valueOf` picks `remove(Object)`, not `remove(int index)`; six items leave 6/3 =
        // 2 pages.
        pages.remove(Integer.valueOf(7));
        assertEquals(2, pages.totalPages());
        assertEquals(List.of(), pages.getPage(2));
    }

    @Test
    void emptyListHasNoPagesAndAnEmptyFirstPage() {
        Pagination<String> pages = new Pagination<>(36);
        // No items give 0 pages, yet page 0 is still an empty list.
        assertEquals(0, pages.totalPages());
        assertEquals(List.of(), pages.getPage(0));
    }
}
