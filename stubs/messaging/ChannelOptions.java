// Stand-in for the engine's task-queue options, with the default codec.
package messaging;

public class ChannelOptions {
    public static final Codecs DEFAULT_CODEC = Codecs.STANDARD;
}
