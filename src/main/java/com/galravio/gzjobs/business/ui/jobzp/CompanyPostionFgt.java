/*
 * Declares the class CompanyPostionFgt, which has no fields or methods.
 */
package com.galravio.gzjobs.business.ui.jobzp;

public class CompanyPostionFgt {
}
