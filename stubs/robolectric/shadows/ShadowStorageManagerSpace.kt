// Stands in for the storage service behind android.os.storage.StorageManager's space calls, which
// Robolectric lacks: the app's files are on one volume whose free space is that of the disk the
// app's cache directory is on, unless a test sets the allocatable bytes.
package shadows

import android.os.storage.StorageManager
import java.io.File
import java.io.IOException
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager

@Implements(StorageManager::class)
class ShadowStorageManagerSpace : ShadowStorageManager() {
    private var allocatableBytes: Long? = null

    /** Device state: the bytes the volume can give the app. */
    fun setAllocatableBytes(bytes: Long) {
        allocatableBytes = bytes
    }

    @Implementation
    fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT

    @Implementation
    fun getAllocatableBytes(storageUuid: UUID): Long = allocatableBytes ?: RuntimeEnvironment.getApplication().cacheDir.usableSpace

    @Implementation
    fun allocateBytes(storageUuid: UUID, bytes: Long) {
        if (bytes > getAllocatableBytes(storageUuid)) throw IOException("Not enough space for $bytes bytes")
    }
}
