/*
 * Holds the app's location vocabulary: integer codes for home, work and learned places,
 * user-confirmation states, place-type strings, and a one-bit mask for each of eight transit
 * types. The TravelStop enum links each transit type to its name and mask. It converts between
 * constant names, place-type strings, "at_" state strings, Place.Type values, bit masks and
 * '|'-joined strings, and StringJoin does the joining. A static map turns place-type strings into
 * activity state strings, and a reverse map built from it goes the other way. getCurrentStates and
 * getEnums work over these strings for callers that do not use the enum.
 */
package com.motorola.mya.semantic.learning;

import android.text.TextUtils;

import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationType {

    public static final int LOCATION_TYPE_UNDEFINED = -1;
    public static final int LOCATION_TYPE_HOME = 0;
    public static final int LOCATION_TYPE_WORK = 1;
    public static final int LOCATION_TYPE_CUSTOM_POI = 2;
    public static final int LOCATION_TYPE_LEARNED_HOME = 3;
    public static final int LOCATION_TYPE_LEARNED_WORK = 4;
    public static final int LOCATION_TYPE_TRANSITION = 5;
    public static final int NOT_CONFIRMED_BY_USER = 0;
    public static final int CONFIRMED_BY_USER = 1;
    public static final int DELETED_BY_USER = 2;

    public static final String GENERAL = "general";

    public static final String CAFE = "cafe";
    public static final String BAR = "bar";
    public static final String RESTAURANT = "restaurant";
    public static final String BAKERY = "bakery";
    public static final String LIBRARY="library";
    public static final String UNIVERSITY="university";
    public static final String PRESCHOOL="preschool";
    public static final String PRIMARY_SCHOOL="primary_school";
    public static final String SECONDARY_SCHOOL="secondary_school";
    public static final String SCHOOL="school";
    public static final String PARK="park";

    /***
     * Transportation
     */
    public static final String Airport_NAME="airport";
    /**
     * Each of the eight transit masks is a distinct single bit, from 0x0001 to 0x0080, so any set
     * of them can be ORed into one long and read back by getEnums(long).
     */
    public static final long   Airport_MASK=0x0002;

    /***
     * Shopping
     */
    public static final String DISCOUNTSTORE = "discount_store";
    public static final String GROCERYSTORE = "grocery_store";
    public static final String SUPERMARKET = "supermarket";
    public static final String SHOPPINGMALL = "shopping_mall";

    public static final String DEPARTMENTSTORE = "department_store";
    public static final String MARKET = "market";
    public static final String LIQUORSTORE = "liquor_store";
    public static final String WHOLESALER = "wholesaler";
    public static final String CONVENIENCESTORE = "convenience_store";

    public static final String AUTOPARTSSTORE = "auto_parts_store";
    public static final String BICYCLESTORE = "bicycle_store";
    public static final String BOOKSTORE = "book_store";
    public static final String CELLPHONESTORE = "cell_phone_store";
    public static final String CLOTHINGSTORE = "clothing_store";

    public static final String ELECTRONICSSTORE = "electronics_store";
    public static final String FURNITURESTORE = "furniture_store";
    public static final String GIFTSHOP = "gift_shop";
    public static final String HARDWARESTORE = "hardware_store";
    public static final String HOMEGOODSSTORE = "home_goods_store";

    public static final String HOMEIMPROVEMENTSTORE = "home_improvement_store";
    public static final String JEWELRYSTORE = "jewelry_store";
    public static final String PETSTORE = "pet_store";
    public static final String SHOESTORE = "shoe_store";
    public static final String SPORTINGGOODSSTORE = "sporting_goods_store";
    public static final String STORE = "store";

    /***
     * DRUG, HEALTHCARE
     */
    public static final String DENTIST = "dentist";
    public static final String DOCTOR = "doctor";
    public static final String DRUGSTORE = "drugstore";
    public static final String PHARMACY = "pharmacy";
    public static final String PHYSIOTHERAPIST = "physiotherapist";
    public static final String HOSPITAL = "hospital";
    public static final String VETERINARY_CARE = "veterinary_care";

    /***
     * ENTERTAINMENT
     */
    public static final String CASINO = "casino";
    public static final String MOVIETHEATER = "movie_theater";
    public static final String STADIUM = "stadium";
    public static final String BOWLINGALLEY = "bowling_alley";
    public static final String MOVIERENTAL = "movie_rental";
    public static final String NIGHT_CLUB = "night_club";

    /***
     *RELIGIOUS
     */
    public static final String MOSQUE = "mosque";
    public static final String HINDUTEMPLE = "hindu_temple";
    public static final String SYNAGOGUE = "synagogue";
    public static final String CHURCH = "church";

    /***
     * SPA
     */
    public static final String SPA = "spa";
    public static final String GYM = "gym";

    /***
     * Car services
     */
    public static final String CAR_RENTAL = "car_rental";
    public static final String CAR_REPAIR = "car_repair";
    public static final String CAR_WASH = "car_wash";

    /***
     * Transportation
     */
    public static final String ParkingLot_NAME = "parking";
    public static final long ParkingLot_MASK = 0x0001;

    public static final String BusStation_NAME = "bus_station";
    public static final long BusStation_MASK = 0x0004;

    public static final String SubwayStation_NAME = "subway_station";
    public static final long SubwayStation_MASK = 0x0008;

    public static final String TaxiStand_NAME = "taxi_stand";
    public static final long TaxiStand_MASK = 0x0010;

    public static final String TrainStation_NAME = "train_station";
    public static final long TrainStation_MASK = 0x0020;

    public static final String TransitStation_NAME = "transit_station";
    public static final long TransitStation_MASK = 0x0040;

    public static final String LightRailStation_NAME = "light_rail_station";
    public static final long LightRailStation_MASK = 0x0080;

    /**
     * Covers only the transit types. toString and toEnumValue both return the lowercase place-type
     * string, such as "bus_station", not the constant name "BusStation", and that string is what
     * getTypeString joins.
     */
    public static enum TravelStop implements StringJoin.EnumValue {

        ParkingLot("parking", ParkingLot_MASK),
        Airport("airport", Airport_MASK),
        BusStation("bus_station", BusStation_MASK),
        SubwayStation("subway_station", SubwayStation_MASK),
        TaxiStand("taxi_stand", TaxiStand_MASK),
        TrainStation("train_station", TrainStation_MASK),
        TransitStation("transit_station", TransitStation_MASK),
        LightRailStation("light_rail_station", LightRailStation_MASK);

        /**
         * These fields are public and not final, so anything that writes to them changes the enum
         * constant for the whole process.
         */
        public String name;
        public long mask;

        TravelStop(String name, long mask) {
            this.name = name;
            this.mask = mask;
        }

        @Override
        public String toEnumValue() {
            return this.name;
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * A null or empty list gives an empty list, and null entries are skipped. TransitStation
         * and LightRailStation both map to "at_subway_station", so [TransitStation, SubwayStation]
         * gives "at_subway_station" twice, and the states cannot be mapped back one to one.
         */
        public static List<String> getCurrentStates(List<TravelStop> locationTypes) {
            List<String> currentStates = new ArrayList<>();

            if (locationTypes == null || locationTypes.size() <= 0) {
                return currentStates;
            }

            for (TravelStop locationType : locationTypes) {
                if (locationType == null) {
                    continue;
                }

                switch (locationType) {
                    case ParkingLot:
                        currentStates.add("at_parking_lot");
                        break;
                    case Airport:
                        currentStates.add("at_airport");
                        break;
                    case BusStation:
                        currentStates.add("at_bus_station");
                        break;
                    case SubwayStation:
                        currentStates.add("at_subway_station");
                        break;
                    case TaxiStand:
                        currentStates.add("at_taxi_stand");
                        break;
                    case TrainStation:
                        currentStates.add("at_train_station");
                        break;
                    case TransitStation:
                        currentStates.add("at_subway_station");
                        break;
                    case LightRailStation:
                        currentStates.add("at_subway_station");
                        break;
                    default:
                        break;
                }

            }
            return currentStates;
        }

        /**
         * Tries three spellings in turn: the constant name ("BusStation"), the place-type string
         * ("bus_station"), then the state string ("at_bus_station"). It returns null if none
         * match. text must be non-null, because valueOf's failure is swallowed but text.equals
         * below would throw. "at_subway_station" always resolves to SubwayStation, even when
         * getCurrentStates produced it from TransitStation or LightRailStation.
         */
        public static TravelStop getEnum(String text) {
            TravelStop type = null;
            try {
                // valueOf throws IllegalArgumentException for an unknown name, and the empty catch
                // turns that into a fall-through to the string checks.
                type = Enum.valueOf(TravelStop.class, text);
            } catch (Exception e) {
            }
            if (type != null) {
                return type;
            }

            if (text.equals(ParkingLot_NAME)) {
                type = ParkingLot;
            } else if (text.equals(Airport_NAME)) {
                type = Airport;
            } else if (text.equals(BusStation_NAME)) {
                type = BusStation;
            } else if (text.equals(SubwayStation_NAME)) {
                type = SubwayStation;
            } else if (text.equals(TaxiStand_NAME)) {
                type = TaxiStand;
            } else if (text.equals(TrainStation_NAME)) {
                type = TrainStation;
            } else if (text.equals(TransitStation_NAME)) {
                type = TransitStation;
            } else if (text.equals(LightRailStation_NAME)) {
                type = LightRailStation;
            }

            if (type != null) {
                return type;
            }

            if (text.equals("at_parking_lot")) {
                type = ParkingLot;
            } else if (text.equals("at_airport")) {
                type = Airport;
            } else if (text.equals("at_bus_station")) {
                type = BusStation;
            } else if (text.equals("at_subway_station")) {
                type = SubwayStation;
            } else if (text.equals("at_taxi_stand")) {
                type = TaxiStand;
            } else if (text.equals("at_train_station")) {
                type = TrainStation;
            } else if (text.equals("at_transit_station")) {
                type = TransitStation;
            } else if (text.equals("at_light_rail_station")) {
                type = LightRailStation;
            }

            return type;
        }

        /**
         * compareTo equal to zero means the same enum constant. Every other Place.Type, such as
         * RESTAURANT, gives null.
         */
        public static TravelStop getEnum(Place.Type filter) {
            if (Place.Type.PARKING.compareTo(filter) == 0) {
                return ParkingLot;
            } else if (Place.Type.AIRPORT.compareTo(filter) == 0) {
                return Airport;
            } else if (Place.Type.BUS_STATION.compareTo(filter) == 0) {
                return BusStation;
            } else if (Place.Type.SUBWAY_STATION.compareTo(filter) == 0) {
                return SubwayStation;
            } else if (Place.Type.TAXI_STAND.compareTo(filter) == 0) {
                return TaxiStand;
            } else if (Place.Type.TRAIN_STATION.compareTo(filter) == 0) {
                return TrainStation;
            } else if (Place.Type.TRANSIT_STATION.compareTo(filter) == 0) {
                return TransitStation;
            } else if (Place.Type.LIGHT_RAIL_STATION.compareTo(filter) == 0) {
                return LightRailStation;
            }
            return null;
        }

        /**
         * split takes a regex, so the pipe is escaped. Pieces that do not resolve add null, so the
         * list has one slot per piece. For example, "parking|foo" gives [ParkingLot, null], and ""
         * gives [null].
         */
        public static List<TravelStop> getEnums(String text) {
            List<TravelStop> travels = new ArrayList<>();
            String[] items = text.split("\\|");
            for (int i = 0; i < items.length; i++) {
                travels.add(getEnum(items[i]));
            }
            return travels;
        }

        /**
         * Bits are tested in fixed enum order, so the result order comes from the mask and not
         * from how it was built. For example, 0x0006 gives [Airport, BusStation], and bits above
         * 0x0080 are ignored.
         */
        public static List<TravelStop> getEnums(long typeMask) {
            List<TravelStop> types = new ArrayList<>();

            if ((typeMask & ParkingLot_MASK) == ParkingLot_MASK) {
                types.add(ParkingLot);
            }
            if ((typeMask & Airport_MASK) == Airport_MASK) {
                types.add(Airport);
            }
            if ((typeMask & BusStation_MASK) == BusStation_MASK) {
                types.add(BusStation);
            }
            if ((typeMask & SubwayStation_MASK) == SubwayStation_MASK) {
                types.add(SubwayStation);
            }
            if ((typeMask & TaxiStand_MASK) == TaxiStand_MASK) {
                types.add(TaxiStand);
            }
            if ((typeMask & TrainStation_MASK) == TrainStation_MASK) {
                types.add(TrainStation);
            }
            if ((typeMask & TransitStation_MASK) == TransitStation_MASK) {
                types.add(TransitStation);
            }
            if ((typeMask & LightRailStation_MASK) == LightRailStation_MASK) {
                types.add(LightRailStation);
            }

            return types;
        }

        /**
         * A List<TravelStop> is not a List<EnumValue>, so the entries are copied before joining.
         * An empty list gives "". A null entry would throw in StringJoin when toString is called.
         */
        public static String getTypeString(List<TravelStop> types) {
            List<StringJoin.EnumValue> vals = new ArrayList<StringJoin.EnumValue>();
            for (TravelStop val : types) {
                vals.add(val);
            }
            return StringJoin.join('|', vals);
        }

        public static String getTypeString(TravelStop... types) {
            return StringJoin.join('|', types);
        }

        /**
         * OR is idempotent, so duplicates do not change the result. For example, [ParkingLot,
         * TrainStation] gives 0x0001 | 0x0020 = 0x0021.
         */
        public static long getMask(List<TravelStop> types) {
            long typeMask = 0;
            for (TravelStop travel : types) {
                typeMask |= travel.mask;
            }
            return typeMask;
        }

        public static long getMask(TravelStop... types) {
            long typeMask = 0;
            for (TravelStop travel : types) {
                typeMask |= travel.mask;
            }
            return typeMask;
        }

        /**
         * If both inputs are empty it returns "". If only one is empty, that other string comes
         * back unchanged and unparsed. Otherwise both are parsed and rejoined. For example, old
         * "parking|airport" and new "airport|bus_station" give [ParkingLot], then [ParkingLot,
         * Airport, BusStation], which joins to "parking|airport|bus_station". Unknown pieces are
         * dropped, and constant-name spellings come out as place-type strings.
         */
        public static String mergeTypes(String oldTypes, String newTypes) {

            if (!((oldTypes == null || TextUtils.isEmpty(oldTypes)) &&
                    (newTypes == null || TextUtils.isEmpty(newTypes)))) {

                if (oldTypes != null && !TextUtils.isEmpty(oldTypes) &&
                        (newTypes == null || TextUtils.isEmpty(newTypes))) {

                    return oldTypes;
                } else if (newTypes != null && !TextUtils.isEmpty(newTypes) &&
                        (oldTypes == null || TextUtils.isEmpty(oldTypes))) {

                    return newTypes;
                }

                List<TravelStop> oldTypesList = getEnums(oldTypes);
                List<TravelStop> newTypesList = getEnums(newTypes);
                List<TravelStop> allTypesList = new ArrayList<TravelStop>();
                // old types not present in the new ones, followed by all new types
                allTypesList.addAll(oldTypesList);
                // removeAll drops every matching occurrence, so an old type repeated several times
                // disappears completely if it is also new. Repeats inside the new list are kept.
                allTypesList.removeAll(newTypesList);
                allTypesList.addAll(newTypesList);
                // Unresolved pieces are null from getEnum. Removing every null here keeps
                // getTypeString from calling toString on null.
                allTypesList.removeAll(Collections.singleton(null));
                return getTypeString(allTypesList);
            }
            return "";
        }
    }

    /***
     * Maps place types to activity states
     */
    private static final Map<String, String> LocationTypeToActivityTypeMap = new HashMap<>();

    static {
        // Several keys share one state. Transit and light rail give subway, the four worship types
        // give "at_places_of_worship", the school types give "at_school", drugstore and pharmacy
        // give "at_pharmacy", and all store kinds give "at_store". GENERAL has no entry.
        LocationTypeToActivityTypeMap.put(ParkingLot_NAME, "at_parking_lot");
        LocationTypeToActivityTypeMap.put(Airport_NAME, "at_airport");
        LocationTypeToActivityTypeMap.put(BusStation_NAME, "at_bus_station");
        LocationTypeToActivityTypeMap.put(SubwayStation_NAME, "at_subway_station");
        LocationTypeToActivityTypeMap.put(TaxiStand_NAME, "at_taxi_stand");
        LocationTypeToActivityTypeMap.put(TrainStation_NAME, "at_train_station");
        LocationTypeToActivityTypeMap.put(TransitStation_NAME, "at_subway_station");
        LocationTypeToActivityTypeMap.put(LightRailStation_NAME, "at_subway_station");
        LocationTypeToActivityTypeMap.put(MOVIERENTAL, "at_movierental");
        LocationTypeToActivityTypeMap.put(PHARMACY, "at_pharmacy");
        LocationTypeToActivityTypeMap.put(SHOPPINGMALL, "at_shoppingmall");
        LocationTypeToActivityTypeMap.put(BOWLINGALLEY, "at_bowlingAlley");
        LocationTypeToActivityTypeMap.put(CASINO, "at_casino");
        LocationTypeToActivityTypeMap.put(MOVIETHEATER, "at_movieTheater");
        LocationTypeToActivityTypeMap.put(STADIUM, "at_stadium");
        LocationTypeToActivityTypeMap.put(GYM, "at_gym");
        LocationTypeToActivityTypeMap.put(RESTAURANT, "at_restaurant");
        LocationTypeToActivityTypeMap.put(HINDUTEMPLE, "at_places_of_worship");
        LocationTypeToActivityTypeMap.put(CHURCH, "at_places_of_worship");
        LocationTypeToActivityTypeMap.put(MOSQUE, "at_places_of_worship");
        LocationTypeToActivityTypeMap.put(SYNAGOGUE, "at_places_of_worship");
        LocationTypeToActivityTypeMap.put(DENTIST, "at_dentist");
        LocationTypeToActivityTypeMap.put(DOCTOR, "at_doctor");
        LocationTypeToActivityTypeMap.put(DRUGSTORE, "at_pharmacy");
        LocationTypeToActivityTypeMap.put(HOSPITAL, "at_hospital");
        LocationTypeToActivityTypeMap.put(PHYSIOTHERAPIST, "at_physiotherapist");
        LocationTypeToActivityTypeMap.put(SPA, "at_spa");
        LocationTypeToActivityTypeMap.put(BAKERY, "at_bakery");
        LocationTypeToActivityTypeMap.put(BAR, "at_bar");
        LocationTypeToActivityTypeMap.put(CAFE, "at_cafe");
        LocationTypeToActivityTypeMap.put(NIGHT_CLUB, "at_night_club");
        LocationTypeToActivityTypeMap.put(PARK, "at_park");
        LocationTypeToActivityTypeMap.put(LIBRARY, "at_library");
        LocationTypeToActivityTypeMap.put(PRESCHOOL, "at_school");
        LocationTypeToActivityTypeMap.put(PRIMARY_SCHOOL, "at_school");
        LocationTypeToActivityTypeMap.put(SCHOOL, "at_school");
        LocationTypeToActivityTypeMap.put(SECONDARY_SCHOOL, "at_school");
        LocationTypeToActivityTypeMap.put(UNIVERSITY, "at_school");
        LocationTypeToActivityTypeMap.put(CAR_RENTAL, "at_car_rental");
        LocationTypeToActivityTypeMap.put(CAR_REPAIR, "at_car_repair");
        LocationTypeToActivityTypeMap.put(CAR_WASH, "at_car_wash");
        LocationTypeToActivityTypeMap.put(VETERINARY_CARE, "at_veterinary_care");
        LocationTypeToActivityTypeMap.put(AUTOPARTSSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(BICYCLESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(BOOKSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(CELLPHONESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(CLOTHINGSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(CONVENIENCESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(DEPARTMENTSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(DISCOUNTSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(ELECTRONICSSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(FURNITURESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(GIFTSHOP, "at_store");
        LocationTypeToActivityTypeMap.put(GROCERYSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(HARDWARESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(HOMEGOODSSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(HOMEIMPROVEMENTSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(JEWELRYSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(LIQUORSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(MARKET, "at_store");
        LocationTypeToActivityTypeMap.put(PETSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(SHOESTORE, "at_store");
        LocationTypeToActivityTypeMap.put(SPORTINGGOODSSTORE, "at_store");
        LocationTypeToActivityTypeMap.put(STORE, "at_store");
        LocationTypeToActivityTypeMap.put(SUPERMARKET, "at_store");
        LocationTypeToActivityTypeMap.put(WHOLESALER, "at_store");
    }

    /**
     * This static block must stay below the one that fills the forward map, because static
     * initializers run in textual order. Where several keys share a state, the last key in HashMap
     * iteration order wins, and that order is unspecified. So "at_store" maps back to one of the
     * store types, and which one cannot be relied on.
     */
    private static final Map<String, String> ActivityTypeToLocationTypeMap = new HashMap<>();

    static {
        for (String key : LocationTypeToActivityTypeMap.keySet()) {
            ActivityTypeToLocationTypeMap.put(LocationTypeToActivityTypeMap.get(key), key);
        }
    }

    /**
     * Both getters return the live static maps. A caller that edits the forward map changes it for
     * every other user, and the reverse map is not rebuilt.
     */
    public static Map<String, String> getLocationTypeToActivityTypeMap() {
        return LocationTypeToActivityTypeMap;
    }

    public static Map<String, String> getActivityTypeToLocationTypeMap() {
        return ActivityTypeToLocationTypeMap;
    }

    /**
     * Types not in the map, including null entries, are skipped, and repeats are kept. For
     * example, ["church", "mosque", "foo"] gives "at_places_of_worship" twice. The list itself
     * must be non-null.
     */
    public static List<String> getCurrentStates(List<String> locationTypes) {
        List<String> currentStates = new ArrayList<>();
        for (String locationType : locationTypes) {
            Map<String, String> map = LocationTypeToActivityTypeMap;
            if (map.containsKey(locationType)) {
                currentStates.add(map.get(locationType));
            }
        }
        return currentStates;
    }

    /***
     * All supported location types.
     */
    public static List<String> getIncludeTypeList() {

        // Builds a new list of 43 types on each call. It includes STORE and SHOPPINGMALL but none
        // of the specific store types, so those are keys in the map without being listed here.
        List<String> includedTypes = new ArrayList<>();
        includedTypes.add(ParkingLot_NAME);
        includedTypes.add(Airport_NAME);
        includedTypes.add(BusStation_NAME);
        includedTypes.add(SubwayStation_NAME);
        includedTypes.add(TaxiStand_NAME);
        includedTypes.add(TrainStation_NAME);
        includedTypes.add(TransitStation_NAME);
        includedTypes.add(LightRailStation_NAME);
        includedTypes.add(MOVIERENTAL);
        includedTypes.add(PHARMACY);
        includedTypes.add(SHOPPINGMALL);
        includedTypes.add(BOWLINGALLEY);
        includedTypes.add(CASINO);
        includedTypes.add(MOVIETHEATER);
        includedTypes.add(STADIUM);
        includedTypes.add(GYM);
        includedTypes.add(RESTAURANT);
        includedTypes.add(HINDUTEMPLE);
        includedTypes.add(CHURCH);
        includedTypes.add(MOSQUE);
        includedTypes.add(SYNAGOGUE);
        includedTypes.add(DENTIST);
        includedTypes.add(DOCTOR);
        includedTypes.add(DRUGSTORE);
        includedTypes.add(HOSPITAL);
        includedTypes.add(PHYSIOTHERAPIST);
        includedTypes.add(SPA);
        includedTypes.add(BAKERY);
        includedTypes.add(BAR);
        includedTypes.add(CAFE);
        includedTypes.add(NIGHT_CLUB);
        includedTypes.add(PARK);
        includedTypes.add(LIBRARY);
        includedTypes.add(PRESCHOOL);
        includedTypes.add(PRIMARY_SCHOOL);
        includedTypes.add(SCHOOL);
        includedTypes.add(SECONDARY_SCHOOL);
        includedTypes.add(UNIVERSITY);
        includedTypes.add(CAR_RENTAL);
        includedTypes.add(CAR_REPAIR);
        includedTypes.add(CAR_WASH);
        includedTypes.add(VETERINARY_CARE);
        includedTypes.add(STORE);
        return includedTypes;
    }

    /**
     * Unlike TravelStop.getEnums, this keeps raw strings and returns an empty list for null. split
     * never yields null items, and it drops trailing empty pieces but keeps leading ones. For
     * example, "|a|" gives ["", "a"], and "" gives [""].
     */
    public static List<String> getEnums(String text) {
        List<String> enums = new ArrayList<String>();
        if (text == null) {
            return enums;
        }
        String[] items = text.split("\\|");
        for (int i = 0; i < items.length; i++) {
            String val = items[i];
            if (val != null) {
                enums.add(val);
            }
        }
        return enums;
    }

    /**
     * Joins values with a one-character delimiter. Both EnumValue overloads go through toString,
     * not toEnumValue, before calling the String version.
     */
    public static class StringJoin {
        public static String join(char delimiter, EnumValue... vals) {
            String[] strings = new String[vals.length];
            int i = 0;
            for (EnumValue val : vals) {
                strings[i++] = val.toString();
            }
            return join(delimiter, strings);
        }

        /**
         * Each element's toString is stored in an array sized from list.size(), so the list must
         * not change during the join.
         */
        public static String join(char delimiter, List<EnumValue> list) {
            String[] strings = new String[list.size()];
            Iterator<EnumValue> iterator = list.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                strings[i++] = iterator.next().toString();
            }
            return join(delimiter, strings);
        }

        /**
         * The delimiter is added before every element except the first. No values give "", and a
         * null element is appended as "null".
         */
        public static String join(char delimiter, String... vals) {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < vals.length; i++) {
                if (i != 0) {
                    stringBuilder.append(delimiter);
                }
                stringBuilder.append(vals[i]);
            }
            return stringBuilder.toString();
        }

        /**
         * TravelStop implements this, but the join methods here never call toEnumValue.
         */
        public interface EnumValue {
            abstract String toEnumValue();
        }

        /**
         * A private constructor keeps this static helper from being instantiated.
         */
        private StringJoin() {
        }
    }
}
