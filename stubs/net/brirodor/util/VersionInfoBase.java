package net.brirodor.util;

/**
 * Stand-in for the maker's library class: prints a plug-in's version information.
 */
public abstract class VersionInfoBase
{
    // Instance Fields

    private final String mVendor;
    private final String mVersion;
    private final String mStatus;

    // Constructors

    protected VersionInfoBase(String pVendor, String pVersion, String pStatus)
    {
        mVendor  = pVendor;
        mVersion = pVersion;
        mStatus  = pStatus;
    }

    // Methods

    public void doMain(String[] pArgs)
    {
        System.out.println(getClass().getPackage().getName());
        System.out.println("Version: " + mVersion + " (" + mStatus + ")");
        System.out.println("Vendor:  " + mVendor);
    }
}
