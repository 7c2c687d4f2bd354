/*
 * Logs whether the text-to-speech engine started, as the init listener passed in
 * SampleApplication.
 */
package melmerel.keystore.Tool;

import android.speech.tts.TextToSpeech;
import android.util.Log;

public class TTSListener implements TextToSpeech.OnInitListener {

    public TTSListener() {
        super();
    }

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS is logged as failure.
        if (status== TextToSpeech.SUCCESS)
            Log.i("TTS","onInit: TTS引擎初始化成功");
        else
            Log.i("TTS","onInit: TTS引擎初始化失败");
    }
}
