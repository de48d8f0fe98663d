// Stand-in for the address level model of the chihane.jdaddressselector library.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
