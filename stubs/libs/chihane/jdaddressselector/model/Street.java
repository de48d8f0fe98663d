// Stand-in for the address level model of the chihane.jdaddressselector library.
package chihane.jdaddressselector.model;

public class Street {
    public int id;
    public String name;
}
