/*
 * Declares the insert, delete, update and read operations on stored ItemData rows.
 */
package app.audio.data;

public interface ItemDao {
    public  void insert(ItemData... itemData);

    public int delete(ItemData... itemData);

    public int update(ItemData... itemData);

    // 查询全部数据
    public ItemData[] getAll();

    // 查询指定Type的数据
    public ItemData[] getByExportType(int exportType);

}
