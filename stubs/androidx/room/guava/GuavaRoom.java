// Stand-in for androidx.room:room-guava (not served here): runs a Room query on the database's
// query executor and returns it as a Guava ListenableFuture.
package androidx.room.guava;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import kotlin.jvm.functions.Function1;

public final class GuavaRoom {

    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase db, boolean isReadOnly,
                                                                boolean inTransaction,
                                                                Function1<? super SQLiteConnection, ? extends T> block) {
        ListenableFutureTask<T> task = ListenableFutureTask.create(
                () -> DBUtil.performBlocking(db, isReadOnly, inTransaction, block));
        db.getQueryExecutor().execute(task);
        return task;
    }
}
