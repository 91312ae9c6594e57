package sys.inc;

public interface Constants {
	static final double E=Math.E;
	static final double PI=Math.PI;
	static final double HALFPI=PI/2.;
	static final double TWOPI=2*PI;

	/**
	 * Comma separated window names, each followed by a comma, including the last one.
	 */
	static final String STANDARD_WINDOWS="NONE,BART,HANN,HAMM,BLACK,BH61,BH67,BH74,BH92,";
//------------------------------------------------------------------------------
// MKS units and conversion factors
//------------------------------------------------------------------------------

	// units conversion
	static final double RAD2DEG = 57.29577951308232;
	/**
	 * Equal to PI/180, and RAD2DEG is its reciprocal.
	 */
	static final double DEG2RAD = 0.017453292519943295;

	// distance conversion 
	static final double FEET2METERS = 3.048e-1; // = 0.3048
	static final double NM2METERS = 1852; // international NM 
	/**
	 * NM2METERS divided by FEET2METERS: 1852/0.3048 = 6076.115...
	 */
	static final double NM2FEET = 6076.11548556; // international NM
	static final double SM2METERS = 1609.344; 
	static final double SM2FEET = 5280.; // international statute mile


//------------------------------------------------------------------------------
// reference constants in MKS units
//------------------------------------------------------------------------------

	// Earth paramaters 
	static final double EARTH_ECCENTRICITY = 0.0818191908426; // = earth eccentricity
	static final double EARTH_EQUATORIAL_RADIUS = 6.378137e06; // (m) 
	static final double EARTH_ANGULAR_VELOCITY = 7.2921158553e-05; // rad/sec
	static final double ANGULAR_VELOCITY_PRECESSING_COR = 4.3e-15; // rads/s
	static final double DEF_EARTH_ANGULAR_VELOCITY = 7.292115e-05; // rad/s
	static final double IAU_EARTH_ANGULAR_VELOCITY = 7.2921151467e-05; // rad/sec


	/**
	 * 1 - 6356752.3142/6378137 comes to about 0.0033528.
	 */
	static final double EARTH_FLATTENING_FACTOR = .00335281066474; // (EARTH_EQUATORIAL_RADIUS - POLAR_RADIUS_IN_METERS) / EARTH_EQUATORIAL_RADIUS)

	// derived Earth params
	static final double POLAR_RADIUS_IN_METERS = 6.3567523142E06; // (m)
	/**
	 * Equatorial radius squared over polar radius: 6378137^2/6356752.3142 is about 6399593.6.
	 */
	static final double POLAR_RADIUS_OF_CURVATURE = 6.3995936258E06; // (m)
	static final double MASS_OF_EARTH_W_ATMOS = 5.9733328E24; // (kg)
	static final double EARTH_GRAV_CONSTANT_W_ATMOS = 3.986005E14; // GM (m^3 / s^2) (GM includes the atmosphere)
	static final double EARTH_GRAV_CONSTANT_WO_ATMOS = 3.9860015E14; // (m^3/s^2)

	// physical constants
	static final double SPEED_OF_LIGHT = 2.99792458E8; // (m/s)
}
