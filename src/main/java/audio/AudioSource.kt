package audio

import android.media.AudioRecord
import java.util.concurrent.Executor

/** A microphone source; its record is used and released on its executor. */
class AudioSource(val executor: Executor, val record: AudioRecord) {
    var released = false
}
