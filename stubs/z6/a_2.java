// Stand-in for Play services' wrapped-object interface.
package z6;

public interface a_2 {
}
