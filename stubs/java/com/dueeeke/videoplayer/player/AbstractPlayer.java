// Stands in for DKPlayer's AbstractPlayer (com.dueeeke.videoplayer, not served by Maven Central):
// the decoder a VideoView drives. No decoder runs here; the type only names the player kind.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
