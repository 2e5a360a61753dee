/*
 * A property delegate that lazily creates one PreferencesStore per delegate instance, shared by
 * every Context it is read through. The first read builds file storage under the app's files
 * directory, produces the migrations and wires them in as an initialization task. Later reads
 * return the cached store.
 */
package unnamed

import android.content.Context
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class SingletonDataStoreDelegate(
    private val fileName: String,
    private val serializer: StoreSerializer,
    private val produceMigrations: (Context) -> List<StoreMigration<PreferenceValues>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, PreferencesStore> {

    private val lock = Any()

    /**
     * Volatile so that a store published inside the lock is seen by readers taking the unlocked
     * fast path.
     */
    @Volatile
    private var instance: PreferencesStore? = null

    override fun getValue(
        reference: Context,
        property: KProperty<*>,
    ): PreferencesStore {
        return instance
            ?: synchronized(lock) {
                // Checked again under the lock, because another thread may have created the store
                // while this one waited.
                if (instance == null) {
                    // The application context is used so that the store never keeps a reference to
                    // an Activity or other short-lived context.
                    val applicationContext = reference.applicationContext
                    val migrations =
                        produceMigrations
                            .invoke(applicationContext)
                    // The file resolves to filesDir/datastore/<fileName>, so two delegates with
                    // the same fileName would target the same file.
                    val producePath = { File(applicationContext.filesDir, "datastore/$fileName") }
                    val storage =
                        FileBackedStorage(
                            PreferenceValuesSerializer,
                            DefaultCoordinatorProducer,
                        ) { producePath() }
                    // Migrations run as an initialization task, so they are applied before the
                    // store is first used.
                    val initTasks: List<suspend (StoreInitializerApi<PreferenceValues>) -> Unit> =
                        listOf({ api -> api.applyMigrations(migrations) })
                    val store = StoreImpl(storage, initTasks, serializer, scope)
                    instance = PreferencesStore(PreferencesStore(store))
                }
                instance!!
            }
    }
}
