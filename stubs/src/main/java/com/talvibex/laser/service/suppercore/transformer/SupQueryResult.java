/* Stand-in for the platform maker's tool library (not available here): a page of query results. */
package com.talvibex.laser.service.suppercore.transformer;

import java.util.List;

public class SupQueryResult<T> {

    private List<T> list;

    private long total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /** The same rows as getList, under the name grids read. */
    public List<T> getRows() {
        return list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
