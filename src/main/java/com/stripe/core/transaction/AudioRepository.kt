/*
 * Relays audio alert requests to collectors of audioTone, emitting each one in a coroutine on the
 * injected IO dispatcher so the caller does not wait.
 */
package com.stripe.core.transaction

import com.stripe.jvmcore.dagger.IO
import com.stripe.jvmcore.hardware.status.AudioAlertType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@Singleton
class AudioRepository @Inject constructor(
  @IO io: CoroutineDispatcher,
) {
  private val coroutineScope = CoroutineScope(io)

  /**
   * With no replay or buffer, a tone requested while nobody collects is dropped, and emit suspends
   * until every current collector receives it.
   */
  private val _audioTone = MutableSharedFlow<AudioAlertType>()
  val audioTone: SharedFlow<AudioAlertType> = _audioTone

  fun onRequestProduceAudioTone(audioAlertType: AudioAlertType) {
    coroutineScope.launch {
      _audioTone.emit(audioAlertType)
    }
  }
}
