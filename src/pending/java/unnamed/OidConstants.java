/*
 * Constant object identifiers exposed as interface fields and set in declaration order when the
 * interface is initialized, so the helper methods run in the order their fields appear. Some
 * helpers construct ObjectIdentifier values from dotted strings, call branch on them, and return
 * one final identifier. Others read fields of OidRegistry, which initializes that class, and
 * return one of its identifiers. registered is set last.
 */
package unnamed;

public interface OidConstants {
    /**
     * Only the identifier returned last by createSessionOid reaches this field.
     */
    ObjectIdentifier sessionOid = createSessionOid();

    // Intermediate identifiers are built here but not retained.
    static ObjectIdentifier createSessionOid() {
        ObjectIdentifier rootOid = new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.5.3.2");
        rootOid.branch("1");
        rootOid.branch("2");
        rootOid.branch("3");
        rootOid.branch("4");
        rootOid.branch("5");
        ObjectIdentifier hierarchyOid = new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.3");
        hierarchyOid.branch("1");
        hierarchyOid.branch("2");
        hierarchyOid.branch("3");
        hierarchyOid.branch("4");
        hierarchyOid.branch("5");
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.1");
        return new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2");
    }

    /**
     * Takes OidRegistry.baseOid itself, not any of the three identifiers built in createBaseOid.
     */
    ObjectIdentifier baseOid = createBaseOid();

    static ObjectIdentifier createBaseOid() {
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.1");
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.2");
        new ObjectIdentifier("1.3.6.1.4.1.8301.3.1.3.4.2.3");
        return OidRegistry.baseOid;
    }

    /**
     * The value is read once at interface initialization; reassigning the OidRegistry field later
     * would not change this constant.
     */
    ObjectIdentifier ocspOid = OidRegistry.ocspOid;
    ObjectIdentifier certOid = OidRegistry.certOid;
    ObjectIdentifier alternateOid = loadAlternateOid();

    /**
     * The four locals only hold OidRegistry.baseOid; the field receives OidRegistry.alternateOid.
     */
    static ObjectIdentifier loadAlternateOid() {
        ObjectIdentifier base1 = OidRegistry.baseOid;
        ObjectIdentifier base2 = OidRegistry.baseOid;
        ObjectIdentifier base3 = OidRegistry.baseOid;
        ObjectIdentifier base4 = OidRegistry.baseOid;
        return OidRegistry.alternateOid;
    }

    ObjectIdentifier auxiliaryOid = loadAuxiliaryOid();

    /**
     * Same pattern as loadAlternateOid; the field receives OidRegistry.auxiliaryOid.
     */
    static ObjectIdentifier loadAuxiliaryOid() {
        ObjectIdentifier base5 = OidRegistry.baseOid;
        ObjectIdentifier base6 = OidRegistry.baseOid;
        ObjectIdentifier base7 = OidRegistry.baseOid;
        ObjectIdentifier base8 = OidRegistry.baseOid;
        return OidRegistry.auxiliaryOid;
    }

    ObjectIdentifier reserveOid = OidRegistry.reserveOid;
    ObjectIdentifier extensionOid = OidRegistry.extensionOid;
    /**
     * Declared last, so it is assigned only after every initializer above has completed.
     */
    boolean registered = registerIdentifiers();

    /**
     * Constructs ten identifiers, with final arcs 1 through 10 under one prefix, and returns true.
     */
    static boolean registerIdentifiers() {
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.1");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.2");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.3");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.4");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.5");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.6");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.7");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.8");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.9");
        new ObjectIdentifier("2.16.840.1.114027.80.5.1.10");
        return true;
    }
}
