// Stand-in for Room's wrapper of one table observer.
package roomdb;

public class ObserverEntry {}
