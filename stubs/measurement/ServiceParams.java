// Stand-in for the analytics service's start parameters.
package measurement;

public class ServiceParams {
}
