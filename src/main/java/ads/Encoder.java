package ads;

/** One encoder an EncoderFactory hands out. */
public interface Encoder {
}
