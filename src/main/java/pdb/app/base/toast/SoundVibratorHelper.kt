/*
 * Wraps the system Vibrator in a lazily created app-wide instance that plays a timed pattern, a
 * single pulse or a short tick. The companion functions all go through getInstance(), which builds
 * the helper from the application context on first use. vibrateTick first stops any running
 * vibration, then uses the predefined tick effect on Android Q and later or a 20 ms pulse on older
 * versions, and falls back to that pulse if the call throws.
 */
package pdb.app.base.toast

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import unnamed.AppContext
import unnamed.Lazies
import unnamed.Logger

class SoundVibratorHelper(context: Context) {

    companion object {
        private val instanceLazy = Lazies.create { createInstance() }
        private fun createInstance(): SoundVibratorHelper {
            return SoundVibratorHelper(AppContext.get())
        }

        fun getInstance(): SoundVibratorHelper {
            return instanceLazy.value
        }

        fun vibrate(pattern: LongArray, repeat: Int = -1, oneShot: Boolean = false) {
            getInstance().vibratePattern(pattern = pattern, repeat = repeat, oneShot = oneShot)
        }

        fun playTick() {
            getInstance().vibrateTick()
        }

        fun cancelVibration() {
            getInstance().vibrator.cancel()
        }
    }

    private val appContext: Context = context.applicationContext
    private val vibrator: Vibrator =
        appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * With oneShot the pattern collapses into one pulse lasting its total, so [100, 200, 50] gives
     * a single 350 ms pulse at default amplitude; otherwise it plays as a waveform, once for
     * repeat -1 or looping from index repeat.
     */
    fun vibratePattern(pattern: LongArray, repeat: Int = -1, oneShot: Boolean = false) {
        vibrator.vibrate(
            if (oneShot) VibrationEffect.createOneShot(
                pattern.sum(), VibrationEffect.DEFAULT_AMPLITUDE
            ) else VibrationEffect.createWaveform(pattern, repeat)
        )
    }

    fun vibrateTick() {
        // This resolves to the companion function, so it stops whatever the shared instance's
        // vibrator is playing before the tick starts.
        cancelVibration()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
                )
            } else {
                // Amplitude 1 is the lowest non-zero level in the 1 to 255 range, which keeps this
                // 20 ms fallback faint.
                vibrator.vibrate(
                    VibrationEffect.createOneShot(20L, 1)
                )
            }
        } catch (error: Throwable) {
            // The same faint pulse is retried whenever the tick throws, and the error is then
            // logged as a warning.
            vibrator.vibrate(
                VibrationEffect.createOneShot(20L, 1)
            )
            val message = error.message ?: "vibrate by EFFECT_TICK error"
            Logger.warn("SoundVibratorHelper", message)
        }
    }
}
