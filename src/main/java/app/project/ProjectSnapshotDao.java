/*
 * Declares the four snapshot storage operations: delete, list, insert, and update by pid.
 */
package app.project;

import java.util.List;
import java.util.Date;

public interface ProjectSnapshotDao {
    void delete(String pid);

    List<ProjectSnapshot> getAll();

    void insert(ProjectSnapshot projectSnapshot);

    void update(String pid, int duration, Date lastAccessed);
}
