/*
 * Entry point that prints one fixed message and returns.
 */
package ltr.org.commonconfig;

public class CommonConfigApplication {
	public static void main(String[] args) {
		System.out.println("In common-config main class");	
	}
}
