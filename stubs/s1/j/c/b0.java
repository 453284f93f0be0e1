// Stand-in for the IronSource SDK's AD_UNIT.
package s1.j.c;

public enum b0 { OFFERWALL }
