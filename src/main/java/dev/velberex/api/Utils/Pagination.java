/*
 * A list cut into pages of a fixed size; page numbers start at 0.
 */
package dev.velberex.api.Utils;

import java.util.ArrayList;
import java.util.List;

public class Pagination<T> extends ArrayList<T> {

    private final int pageSize;

    public Pagination(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The items of page n; a page past the last one is empty.
     */
    public List<T> getPage(int page) {
        int from = Math.min(page * pageSize, size());
        return new ArrayList<>(subList(from, Math.min(from + pageSize, size())));
    }

    public int totalPages() {
        return (size() + pageSize - 1) / pageSize;
    }
}
