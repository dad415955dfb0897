/*
 * Room data-access operations for tb_convert: insert and update a ConvertEntity, read all rows
 * unordered or with the newest last_submit_time first, and look rows up by task_id or
 * package_name.
 */
package san.i;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ConvertDao {
    @Insert
    void insert(ConvertEntity convert);

    @Update
    void update(ConvertEntity convert);

    @Query("SELECT * FROM tb_convert")
    List<ConvertEntity> getAll();

    @Query("SELECT * FROM tb_convert ORDER BY last_submit_time DESC")
    List<ConvertEntity> getAllOrdered();

    /**
     * Returns null when no row has this task_id.
     */
    @Query("SELECT * FROM tb_convert WHERE task_id = :taskId")
    ConvertEntity findByTaskId(String taskId);

    @Query("SELECT * FROM tb_convert WHERE package_name = :packageName ORDER BY last_submit_time DESC")
    List<ConvertEntity> findByPackageName(String packageName);
}
