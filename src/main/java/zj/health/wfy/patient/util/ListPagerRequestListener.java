/*
 * Contract a list fragment uses to request its first or next page and to ask whether paging is
 * done.
 */
package zj.health.wfy.patient.util;

public interface ListPagerRequestListener {
    public void loadFirstPage();

    public void loadNextPage();

    public boolean isAllLoaded();
}
