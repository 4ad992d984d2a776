// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records the backend keeps in memory. Field names are the keys of seed.json.
 * Money is an integer number of fen; times are epoch milliseconds.
 */
final class Model {
    private Model() {
    }

    static final class User {
        String id;
        String phone;
        String name;
        String avatar;
        String slogan;
        /** null: the account has no password yet (SMS sign-in answers inner_code 228). */
        String password;
        /** The password was stored as the app's RSA text, which nobody here can read. */
        boolean password_sealed;
        /** Device ids (the "udid" the app sends) this account signed in from. */
        List<String> devices = new ArrayList<String>();
        /** Invite code handed out by account/track. */
        String track;
        long created;
    }

    static final class Area {
        int id;
        String name;
        int parent;
        /** 1 province, 2 city, 3 county, 4 town, 5 village. */
        int level;
    }

    static final class Portal {
        int id;
        String name;
        int area;
        /** Uid of the user who opened the portal (may be null when the owner is not a user here). */
        String owner;
        String owner_name;
        String owner_avatar;
        String logo;
        String banner;
        String rating;
        int rating_trend;
        /** Certified as a village brand. */
        boolean open;
        List<String> signboards = new ArrayList<String>();
        /** Uids of the members, in joining order. */
        List<String> members = new ArrayList<String>();
    }

    static final class News {
        int id;
        /** 0 = public headline. */
        int portal;
        String title;
        String content;
        long creation;
        List<String> likers = new ArrayList<String>();
    }

    static final class Moment {
        String id;
        int portal;
        String user;
        String content;
        long creation;
        List<String> photos = new ArrayList<String>();
        List<Like> likes = new ArrayList<Like>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Like {
        String user;
        long creation;
    }

    static final class Comment {
        String id;
        String user;
        String content;
        long creation;
        /** Id of the comment answered, null for a top-level comment. */
        String replied;
    }

    /** "About me" entry: someone liked (type 1) or commented on (type 2) my moment. */
    static final class MomentMessage {
        String id;
        /** The user told. */
        String user;
        /** The user who acted. */
        String actor;
        String moment;
        int portal;
        int type;
        String content;
        long creation;
        boolean read;
    }

    static final class Invitation {
        int id;
        int portal;
        String inviter;
        String phone;
        /** 0 waiting, 1 accepted, 2 declined. */
        int status;
        long creation;
    }

    static final class PortalApplication {
        int id;
        int area;
        String village;
        String name;
        String phone;
        String user;
        long creation;
    }

    /** Village-brand application (member API landmark/application). */
    static final class BrandApplication {
        int id;
        String user;
        /** 1 person, 2 company. */
        int type;
        int area;
        JsonObject applicant;
        JsonObject company;
        /** 1 waiting for the fee; nothing here ever marks it paid. */
        int status;
        int fee;
        long creation;
    }

    /** Member message centre entry. */
    static final class Message {
        int id;
        String user;
        int category;
        String title;
        String content;
        long time;
        boolean read;
        /** What a tap opens (MsgListActivity): 0 village invitation, 1 friend requests, 3 shop, ... */
        int to;
        Map<String, String> extras = new LinkedHashMap<String, String>();
    }

    static final class Category {
        int id;
        String name;
        int parent;
    }

    static final class Vendor {
        int id;
        String name;
        /** "jd" for the JD store, "yuan" for the villages' own goods. */
        String market;
        String logo;
        /** Province ids served; empty serves everywhere. */
        List<Integer> areas = new ArrayList<Integer>();
        /** Freight of one order, waived from free_over on. */
        int freight;
        int free_over;
    }

    static final class Product {
        int sku;
        String name;
        String brand;
        int category;
        int vendor;
        /** Sales price and struck-through market price. */
        int price;
        int market_price;
        int stock;
        int sales;
        /** 1 on sale. */
        int status;
        List<String> photos = new ArrayList<String>();
        String presentation;
        String specification;
        String packing_list;
        String after_service;
    }

    static final class CartItem {
        String id;
        String user;
        int sku;
        int quantity;
        long creation;
    }

    static final class Address {
        String id;
        String user;
        String contact;
        String phone;
        String address;
        /** Area (base area tree) for the villages' goods, 0 when unset. */
        int yuan_area;
        /** Area (JD area tree) for JD goods, 0 when unset. */
        int jd_area;
        @SerializedName("default")
        boolean isDefault;
        long creation;
    }

    static final class TradeLine extends ReviewedLine {
        int sku;
        String name;
        int price;
        int quantity;
        String photo;
    }

    /** The buyer's review of one product of an order, village or member-mall. */
    static class ReviewedLine {
        /** Review: 1 good, 2 neutral, 3 bad; null while the order is not reviewed. */
        Integer rating;
        String content;
        boolean anonymous;
        List<String> photos = new ArrayList<String>();

        /** Keeps the review as sent: {rating, content, anonymous, photos}. */
        void review(JsonObject o) {
            rating = J.integer(o, "rating", 1);
            content = J.text(o, "content");
            anonymous = J.bool(o, "anonymous", false);
            photos = new ArrayList<String>();
            for (JsonElement ph : J.array(o, "photos")) {
                photos.add(ph.getAsString());
            }
        }
    }

    static final class Trade {
        int id;
        String user;
        int vendor;
        String market;
        /** 1 to pay, 2 paid, 3/4 shipped, 5 received, 6 finished, -1 cancelled. */
        int stage;
        String address;
        String address_text;
        int freight;
        long creation;
        /** Review scores 1-5 (0 before the review) and the time of the review. */
        int expectation;
        int attitude;
        int logistics;
        long review_time;
        List<TradeLine> lines = new ArrayList<TradeLine>();

        int goods() {
            int sum = 0;
            for (TradeLine l : lines) {
                sum += l.price * l.quantity;
            }
            return sum;
        }
    }

    /** Image-captcha token: the phone it was asked for and the code drawn on its picture. */
    static final class SmsToken {
        String token;
        String phone;
        String visual;
        long created;
    }

    /** A text message the SMS gateway would have delivered. */
    static final class Sms {
        String phone;
        String code;
        String text;
        /** Captcha token the code was sent under (null for invitations). */
        String token;
        long sent;
        /** The code was used up by a sign-up, sign-in or password change. */
        boolean used;
    }

    static final class Photo {
        String contentType;
        byte[] bytes;
    }

    /**
     * A member-API shop (seed.json "shops"): market 1 is a relative's / farmer household's shop
     * (a home-town shop, owned by a user; shown to be helped), market 3 a charity company's shop.
     * Shared by the mall and the friends/charity areas.
     */
    static final class Shop {
        int id;
        String name;
        /** Uid of the owner (the farmer); null for a company's shop. */
        String owner;
        String company_name;
        int market;
        String descr;
        String photo;
        /** Area (base area tree) the shop is in, 0 when unknown. */
        int area;
        /** Household tag shown on a farmer's shop (e.g. 贫困户), may be null. */
        String tag;
        long creation;
        /** Mall: freight of one order of this shop, waived from free_over (fen) on; street address. */
        int freight;
        int free_over;
        String address;
    }

    /**
     * A member-API (mall) product (seed.json "mall_products"), sold by a shop; market follows the
     * shop. Charity goods (market 3) give favor (fen per piece) to the charity wallet.
     */
    static final class MallProduct {
        int id;
        int shop;
        /** Mall category (seed.json mall_categories) id, 0 when none. */
        int category;
        int market;
        String name;
        String poster;
        List<String> posters = new ArrayList<String>();
        String description;
        /** Sales price and the struck-through market price, fen. */
        int price;
        int market_price;
        /** Charity amount per piece, fen (charity goods). */
        int favor;
        int stock;
        int sales;
        /** 1 on sale. */
        int sale_status;
        /** Recommended (charity home and favor/product?top=1). */
        boolean top;
        long creation;
        /** Mall: area of origin (base area tree), 0 unknown. */
        int origin;
        /**
         * Mall: products sharing a spec_group are one good in several specs; spec maps each
         * property (e.g. 规格) to this product's choice (e.g. 500g).
         */
        String spec_group;
        Map<String, String> spec = new LinkedHashMap<String, String>();
        /** Mall: product parameters shown on the detail page, name -> value. */
        Map<String, String> params = new LinkedHashMap<String, String>();
        /** Mall: the invoice kinds the product allows (1 paper, 2 electronic); empty when none. */
        List<Integer> invoice = new ArrayList<Integer>();
    }

    // ---- member mall: favourites, member cart, member orders (MallApi) ----

    /** A favourite of a user: kind "product" (a mall product id) or "shop" (a followed shop id). */
    static final class Favorite {
        String user;
        String kind;
        int target;
        long creation;
    }

    /** A line of the member-mall cart (member API POST cart). */
    static final class MallCartItem {
        int id;
        String user;
        int product;
        int quantity;
        long creation;
    }

    /** One product of a member-mall order, with the buyer's review of it once given. */
    static final class MallTradeLine extends ReviewedLine {
        int product;
        String name;
        String poster;
        /** Price and charity amount of one piece, fen. */
        int price;
        int favor;
        int quantity;
    }

    /**
     * A member-mall order of one shop's goods. Status: 1 to pay, 2 paid (to ship), 3 shipped,
     * 5 received, 6 closed, 7 cancelled. Nothing here marks an order paid (billing stand-in).
     */
    static final class MallTrade {
        long id;
        String user;
        int shop;
        int status;
        int freight;
        /** Address id and the address as text at ordering time. */
        String address;
        String address_text;
        String note;
        long creation;
        /** After-sales service was asked for. */
        boolean aftersale;
        /** Review scores 1-5 (0 before the review) and the time of the review. */
        int expectation;
        int attitude;
        int logistics;
        long review_time;
        List<MallTradeLine> lines = new ArrayList<MallTradeLine>();
        /** The invoice the order was placed with, as the app sent it; null when none. */
        JsonObject invoice;
    }

    // ---- friends, relatives and help; charity; insurance (ContactApi, CharityApi, InsuranceApi) ----

    /** Two users who are friends (contacts); one record for both directions. */
    static final class Friendship {
        String a;
        String b;
        long creation;
    }

    /** A friend request. Status: 1 waiting, 2 accepted, 3 refused (the codes the request list shows). */
    static final class FriendRequest {
        int id;
        String from;
        String to;
        String note;
        int scene;
        int status;
        long creation;
    }

    /** One entry of the phone contacts a user uploaded (contact/book). */
    static final class PhoneBookEntry {
        String user;
        String name;
        String phone;
    }

    /**
     * How a user calls a relative: one record per direction. nickname is the user's own form of
     * address for the relative; relation the id of the relative's title (relative_titles), 0 none.
     */
    static final class Relative {
        String user;
        String relative;
        String nickname;
        int relation;
        long creation;
    }

    /** A kinship title (base/relative): gender 1 male, 2 female; reverse are the titles of the other side. */
    static final class RelativeTitle {
        int id;
        String title;
        int gender;
        List<Integer> reverse = new ArrayList<Integer>();
    }

    /** A relative a user nominated to open a shop (contact/relative-shop). */
    static final class RelativeShop {
        int id;
        String user;
        String name;
        String phone;
        String my_nickname;
        String relative_nickname;
        int relation;
        int area;
        String address;
        long creation;
    }

    /** A help payment (助力) of a user to a shop; tag names the tier. */
    static final class Contribution {
        int id;
        String user;
        int shop;
        int amount;
        String tag;
        long creation;
    }

    /** An invitation sent to a contact: kind 1 to help (contribution), 2 to donate. */
    static final class ContactInvitation {
        String from;
        String to;
        int kind;
        long creation;
    }

    /** A donation from a user's charity wallet to a farmer's shop. */
    static final class Donation {
        int id;
        String user;
        int shop;
        int amount;
        long creation;
    }

    /** A shop a user put on the set of relatives' shops (shop/blacklist). */
    static final class ShopMark {
        String user;
        int shop;
        long creation;
    }

    /** A document of an insurance product (claims process, clause, e-policy): content is a PDF name. */
    static final class InsuranceDoc {
        String name;
        String content;
        int type;
    }

    static final class InsurancePlanItem {
        int id;
        String name;
        String value;
        String description;
    }

    /** A coverage plan of an insurance product: premium in fen, value the sum insured as text. */
    static final class InsurancePlan {
        int id;
        int premium;
        String value;
        List<InsurancePlanItem> items = new ArrayList<InsurancePlanItem>();
    }

    static final class InsuranceProduct {
        int id;
        String name;
        String period;
        String provider;
        String agent;
        List<String> images = new ArrayList<String>();
        String presentation;
        List<InsuranceDoc> claims = new ArrayList<InsuranceDoc>();
        List<InsuranceDoc> clauses = new ArrayList<InsuranceDoc>();
        List<InsurancePlan> plans = new ArrayList<InsurancePlan>();
    }

    /** A member of a farmer household (the household is a market-1 shop); user when they have an account. */
    static final class FamilyMember {
        int id;
        int shop;
        String user;
        String name;
        String nickname;
        String avatar;
        String id_card;
        String phone;
        int area;
        String address;
    }

    /**
     * An insurance order: a product (and plan) matched to a household member. Stored stage: 0
     * matched, 1 waiting for payment, 2 waiting to be issued, 3 issued (shown as 3 waiting for
     * effect, 4 covered or 5 expired by start and expiration), 6 rejected (remark says why).
     */
    static final class InsuranceOrder {
        int id;
        int member;
        int product;
        int plan;
        int stage;
        /** Uid of the user who insures (pays); null until someone starts paying. */
        String holder;
        String remark;
        String number;
        long start;
        long expiration;
        long creation;
    }
}
