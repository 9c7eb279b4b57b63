// Stand-in for the app-store channel's splash screen, which leads into the game engine;
// neither that channel's SDK nor the engine is part of this project.
package com.unity3d.player;

import android.app.Activity;

public class yybSplashActivity extends Activity {
}
