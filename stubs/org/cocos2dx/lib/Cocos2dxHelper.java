// Stand-in for the cocos2d-x engine's helper: the asset manager that the engine reads from.
package org.cocos2dx.lib;

import android.content.res.AssetManager;

public class Cocos2dxHelper {
    public static AssetManager sAssetManager;
}
