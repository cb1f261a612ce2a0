/*
 * Declares the history store's two operations: reading one page of records and inserting one
 * record.
 */
package app.addressbar.data;

import java.util.List;

public interface NavigationDao {
    List<NavigationRecord> queryRecent(int page, int pageSize);

    // 新增一条历史记录
    Long insert(NavigationRecord record);
}
