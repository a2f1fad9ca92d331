package unnamed

import androidx.appcompat.app.AppCompatActivity

/**
 * A task that is prepared first and launched later on an activity with its parameters.
 */
interface Launchable<T> {
    suspend fun currentState(): Int

    fun launch(appCompatActivity: AppCompatActivity, params: T): Boolean

    fun status(): Int
}
