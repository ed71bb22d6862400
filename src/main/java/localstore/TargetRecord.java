package localstore;

/**
 * A query target's versions: the snapshot it was last seen at, and the last one seen with no
 * document in limbo.
 */
public final class TargetRecord {
    public final long snapshotVersion;
    public final long limboFreeVersion;

    public TargetRecord(long snapshotVersion, long limboFreeVersion) {
        this.snapshotVersion = snapshotVersion;
        this.limboFreeVersion = limboFreeVersion;
    }

    public TargetRecord withLimboFreeVersion(long version) {
        return new TargetRecord(snapshotVersion, version);
    }
}
