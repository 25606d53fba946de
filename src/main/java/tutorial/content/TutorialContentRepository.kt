package tutorial.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tutorial.api.TutorialApi
import com.mitanix.feature_tutorial.domain.entity.TutorialConfig
import network.ApiCallHelper
import tutorial.mapper.TutorialConfigMapper
import java.util.concurrent.Executors

/** The tutorials the back end switches on or off ([refresh] reads them on a worker thread); null until read. */
class TutorialContentRepository(private val api: TutorialApi) {
    private val tutorials = MutableLiveData<List<TutorialConfig>?>()

    fun tutorials(): LiveData<List<TutorialConfig>?> = tutorials

    /**
     * refresh returns at once; the list arrives through postValue, so observers see it on the main
     * thread.
     */
    fun refresh() = worker.execute {
        ApiCallHelper.execute(api.fetchTutorialConfig()) { json -> tutorials.postValue(json.tutorials.map(TutorialConfigMapper.INSTANCE::toEntity)) }
    }

    private companion object {
        /**
         * A single thread is shared by all instances, so refreshes run one after another; as a
         * daemon it never keeps the process alive.
         */
        val worker = Executors.newSingleThreadExecutor { Thread(it, "tutorials").apply { isDaemon = true } }
    }
}
