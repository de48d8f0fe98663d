// Stand-in for the address level model of the chihane.jdaddressselector library.
package chihane.jdaddressselector.model;

public class County {
    public int id;
    public String name;
}
