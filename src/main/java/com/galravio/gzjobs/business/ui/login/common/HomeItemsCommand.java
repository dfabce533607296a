/*
 * An empty class with no fields or methods, holding no state.
 */
package com.galravio.gzjobs.business.ui.login.common;

public class HomeItemsCommand {

}
