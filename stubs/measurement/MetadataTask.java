// Stand-in for the analytics library's task that sends app metadata.
package measurement;

public class MetadataTask extends ClientTask {
    public final AppMetadata metadata;

    public MetadataTask(ServiceClient client, AppMetadata metadata, int kind) {
        super(client, kind);
        this.metadata = metadata;
    }
}
