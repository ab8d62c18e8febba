package com.xcc.app.model;

/**
 * The page parameter of a paged list; pages start at 0.
 */
public class PageRequest {
    public Integer page = 0;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
