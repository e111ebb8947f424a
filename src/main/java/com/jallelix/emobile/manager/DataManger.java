/*
 * Gathers the app's data calls behind one object, where every method returns an RxJava Observable.
 * The constructor takes each Retrofit service from RetrofitHelper, and the forwarding methods pass
 * their arguments straight to those services. The other methods build their reply in place
 * instead. They create fresh beans, set the status by comparing token and userId with fixed
 * values, and wrap the finished model in Observable.create, which emits it once and completes.
 * Nothing built in place is kept between calls, so a favourite added by one call is absent from
 * the next.
 */
package com.jallelix.emobile.manager;

import android.content.Context;

import com.jallelix.emobile.R;
import com.jallelix.emobile.bean.BookContent;
import com.jallelix.emobile.bean.ClassicContent;
import com.jallelix.emobile.bean.NewBook;
import com.jallelix.emobile.bean.User;
import com.jallelix.emobile.model.BookContentModel;
import com.jallelix.emobile.model.BookResourceModel;
import com.jallelix.emobile.model.ClassicContentModel;
import com.jallelix.emobile.model.FavoriteBookModel;
import com.jallelix.emobile.model.NewBookModel;
import com.jallelix.emobile.model.UserModel;
import com.jallelix.emobile.model.VersionModel;
import com.jallelix.emobile.model.ZixunModel;
import com.jallelix.emobile.retrofit.BookContentService;
import com.jallelix.emobile.retrofit.BookResourceService;
import com.jallelix.emobile.retrofit.ClassicContentService;
import com.jallelix.emobile.retrofit.FavoriteBookService;
import com.jallelix.emobile.retrofit.NewBookService;
import com.jallelix.emobile.retrofit.RetrofitHelper;
import com.jallelix.emobile.retrofit.UserService;
import com.jallelix.emobile.retrofit.VersionService;
import com.jallelix.emobile.retrofit.ZixunService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataManger {

    /**
     * The eight service fields are assigned once in the constructor and never reassigned; the
     * forwarding methods only hand their arguments to them.
     */
    private UserService userService;
    private ZixunService zixunService;
    private NewBookService newBookService;
    private ClassicContentService classicContentService;
    private BookContentService bookContentService;
    private BookResourceService bookResourceService;
    private FavoriteBookService favoriteBookService;
    private VersionService versionService;


    /**
     * Each service is fetched through RetrofitHelper.getInstance(context); every forwarding method
     * relies on these assignments, and a field left unassigned here would make its methods throw
     * NullPointerException.
     */
    public DataManger(Context context) {
        userService=RetrofitHelper.getInstance(context).getUserservice();
        zixunService=RetrofitHelper.getInstance(context).getZixunservice();
        newBookService=RetrofitHelper.getInstance(context).getNewBookservice();
        classicContentService=RetrofitHelper.getInstance(context).getClassicContentservice();
        bookContentService=RetrofitHelper.getInstance(context).getBookContentservice();
        bookResourceService=RetrofitHelper.getInstance(context).getBookResourceservice();
        favoriteBookService=RetrofitHelper.getInstance(context).getFavoriteBookservice();
        versionService=RetrofitHelper.getInstance(context).getVersionService();
    }

    /**
     * Returns the service's Observable unchanged; no token check or local data is added here, and
     * the same holds for the other one-line forwarding methods in this class.
     */
    public Observable<VersionModel> checkVersion(String os_name,String  current_version_name){
        return versionService.checkVersion(os_name,current_version_name);
    }
    /**************************User******************************/
    public Observable<UserModel> addUserFavNewBook(String token , Integer userId , Integer newBookId){
        //以下是假数据
        User u = new User();
        // A new User with the same preset id lists is built on every call, so an added id lives
        // only in this call's model; calling again with 85 succeeds again instead of finding 85
        // already saved.
        u.setUsername("Lily");
        u.setId(12);
        u.setClassiccontentIds(new ArrayList<Integer>(Arrays.asList(91,92,93,94)));
        u.setNewbookIds(new ArrayList<Integer>(Arrays.asList(81,82,83,84)));
        u.setPassword("33");
        u.setRealname("Lucy");
        u.setPhonenumber("22");
        final UserModel userModel = new UserModel();
        userModel.setUser(u);

        // token.equals throws on a null token, and userId == 12 unboxes, so a null userId
        // throws too. The contains check runs only when token and user both match. Every other
        // case, including a wrong token, falls into the 220 branch with the same message.
        if(token.equals("123456789") && userId == 12 && !u.getNewbookIds().contains(newBookId)){
            userModel.setStatus(260);
            u.getNewbookIds().add(newBookId);
            // With the four preset ids and newBookId 85 the list grows to five entries, so the
            // message ends in 5.
            userModel.setMessage("收藏新书成功"+u.getNewbookIds().size());
        }else{
            userModel.setStatus(220);
            userModel.setMessage("您已收藏过该新书");
        }
        // The model is complete before create runs, and the emitter only hands that same object to
        // each subscriber before completing, so subscribing twice yields one shared instance and
        // repeats no check.
        return Observable.create(
                new ObservableOnSubscribe<UserModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<UserModel> e) throws Exception {
                        e.onNext(userModel);
                        e.onComplete();
                    }
                }
        );
    }
    /**
     * The user-center and third-party id lookups forward to userService; any status or message
     * comes from that service, not from this class.
     */
    public Observable<UserModel> userCenter(Integer id){
        return userService.userCenter(id);
    }
    public Observable<UserModel> getQqid(String qqid){
        return userService.getQqid(qqid);
    }
    public Observable<UserModel> getWechatid(String weixinid){
        return userService.getWechatid(weixinid);
    }


    /**
     * The favourite-book calls go to favoriteBookService and take no token, unlike the locally
     * built favourite methods in this class.
     */
    public Observable<FavoriteBookModel> getFavoriteBookList(Integer userId){
        return favoriteBookService.getFavoriteBookList(userId);
    }
    public Observable<FavoriteBookModel> addFavoriteBook(Integer bookId,Integer userId){
        return favoriteBookService.addFavoriteBook(bookId,userId);
    }
    /**
     * Deletion is addressed by item id alone, with no user id, so the service alone decides whose
     * entry the id names.
     */
    public Observable<FavoriteBookModel> delFavoriteBook(Integer itemId){
        return favoriteBookService.delFavoriteBook(itemId);
    }

    /**
     * The same preset user is attached in both branches; only status and message differ, so a
     * caller must read the status to tell success from failure.
     */
    public Observable<UserModel> obtainUserFavs(String token ,Integer userId){
        //以下是假数据
        User user = new User();
        user.setUsername("Lily");
        user.setId(12);
        user.setClassiccontentIds(new ArrayList<Integer>(Arrays.asList(91,92,93,94)));
        user.setNewbookIds(new ArrayList<Integer>(Arrays.asList(81,82,83,84)));
        user.setPassword("33");
        user.setRealname("Lucy");
        user.setPhonenumber("22");
        final UserModel userModel = new UserModel();
        userModel.setUser(user);
        if(token.equals("123456789") && userId == 12 ){
            userModel.setStatus(260);
            userModel.setMessage("获取用户收藏列表成功");
        }else{
            userModel.setStatus(220);
            userModel.setMessage("获取用户收藏列表失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<UserModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<UserModel> e) throws Exception {
                        e.onNext(userModel);
                        e.onComplete();
                    }
                }
        );
    }
    public Observable<UserModel> cancleFav(String token ,Integer userId,Integer itemId,Integer favTypeId){
        //以下是假数据
        User user = new User();
        user.setUsername("Lily");
        user.setId(12);
        user.setClassiccontentIds(new ArrayList<Integer>(Arrays.asList(91,92,93,94)));
        user.setNewbookIds(new ArrayList<Integer>(Arrays.asList(81,82,83,84)));
        user.setPassword("33");
        user.setRealname("Lucy");
        user.setPhonenumber("22");
        final UserModel userModel = new UserModel();
        userModel.setUser(user);
        // Here favTypeId 0 selects the new-book ids and 1 selects the classic ids. userId is
        // unboxed for the comparison, so a null userId throws.
        if(token.equals("123456789") && userId == 12 && favTypeId ==0 ){
            userModel.setStatus(260);
            // itemId is an Integer, so List.remove(Object) is chosen and removes the value 82
            // rather than the element at index 82; an id not in the list leaves it unchanged but
            // still reports 260.
            user.getNewbookIds().remove(itemId);
            userModel.setMessage("用户成功取消"+itemId+"新书的收藏");
        }else if(token.equals("123456789") && userId == 12 && favTypeId ==1){
            userModel.setStatus(260);
            user.getClassiccontentIds().remove(itemId);
            userModel.setMessage("用户成功取消"+itemId+"经典的收藏");
        }else{
            userModel.setStatus(220);
            userModel.setMessage("取消收藏失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<UserModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<UserModel> e) throws Exception {
                        e.onNext(userModel);
                        e.onComplete();
                    }
                }
        );
    }
    public Observable<UserModel> addUserFavClassicContent(String token ,Integer userId ,Integer classicContentId){
        //以下是假数据
        User user = new User();
        user.setUsername("Lily");
        user.setId(12);
        user.setClassiccontentIds(new ArrayList<Integer>(Arrays.asList(91,92,93,94)));
        user.setNewbookIds(new ArrayList<Integer>(Arrays.asList(81,82,83,84)));
        user.setPassword("33");
        user.setRealname("Lucy");
        user.setPhonenumber("22");
        final UserModel userModel = new UserModel();
        userModel.setUser(user);
        // Works like addUserFavNewBook on the classic id list: 95 is added and the list grows to
        // five with status 260, while 91 fails the contains check and gets 220. A null token or
        // userId throws.
        if(token.equals("123456789") && userId == 12 && !user.getClassiccontentIds().contains(classicContentId)){
            userModel.setStatus(260);
            user.getClassiccontentIds().add(classicContentId);
            userModel.setMessage("收藏经典内容成功"+user.getClassiccontentIds().size());
        }else{
            userModel.setStatus(220);
            userModel.setMessage("您已收藏过该经典内容");
        }
        return Observable.create(
                new ObservableOnSubscribe<UserModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<UserModel> e) throws Exception {
                        e.onNext(userModel);
                        e.onComplete();
                    }
                }
        );
    }
    /**
     * Nickname change forwards the id and new name to userService without local checks.
     */
    public Observable<UserModel> xiugaiNicheng(Integer id,String nickname){
        return userService.xiugaiNicheng(id, nickname);
    }
    /**
     * Credentials go to userService.getUser exactly as given; any validation happens there.
     */
    public Observable<UserModel> getUser(String username , String password){

        return userService.getUser(username,password);

    }
    /**
     * Registration, code verification and password reset below all forward the phone number and
     * second value to userService as given.
     */
    public Observable<UserModel> registerUser(String phoneNumber, String password){

        return userService.registerUser(phoneNumber, password);

    }
    public Observable<UserModel> verifyCode(String phoneNumber, String phoneNumberVerifyCode){

        return userService.verifyCode(phoneNumber, phoneNumberVerifyCode);

    }
    public Observable<UserModel> resetUserpwd(String phoneNumber, String password){

        return userService.resetUserpwd(phoneNumber, password);

    }
    /**************************zixun******************************/
    public Observable<ZixunModel> getZixunList(){
        // The news list and single-item lookups forward to zixunService.
        return zixunService.getZixunList();
    }
    public Observable<ZixunModel> getZixunContent( Integer zixunid ){
        return zixunService.getZixunContent(zixunid);
    }
    /**************************New Book******************************/
    public Observable<NewBookModel> getNewBook( String token , Integer userId , Integer newBookId ){
        //以下是假数据
        NewBook newbook = new NewBook();
        // Name and id come straight from newBookId, so id 7 yields a name ending in 7 and
        // idNewBook 7.
        newbook.setNameNewBook("新书 吉林大学"+newBookId);
        newbook.setIdNewBook(newBookId);
        newbook.setDescribeNewBook("此论坛是为了方便学生与导师之间进行学习和生活方面的交流，要求学生确定导师后，才能看到发表的帖子，并且可以对感兴趣的帖子查 询和回复。如果您的导师代码还没录入，暂时还不能使用该系统。请您 在导师和学院批准后，正确录入自己的导师代码。注: 本论坛的内容只涉及到学生所在的实验室内部师生间的问题交流，其他人员无权访问。");
        newbook.setDescribepicNewBook(R.drawable.icon);
        newbook.setScoreNewBook(4.5f);
        newbook.setTitlepicNewBook(R.drawable.wechat);
        List<BookContent> bookContentList = new ArrayList<>();
        for(int j = 0 ; j< 3; j++ ){
            BookContent bookContent = new BookContent();
            // Child ids are newBookId * 10 + 1..3, so 7 yields 71, 72 and 73. A null
            // newBookId throws NullPointerException here when it is unboxed.
            bookContent.setId(newBookId*10+j+1);
            bookContent.setTitlepic(R.drawable.logo);
            bookContent.setName("新书:"+(j+1));
            bookContent.setDescribe("为了方便您在外网访问内网和图书馆资源，开通了新版WEB VPN，无需安装客户端和插件，支持电脑和手机直接使用，为了获得更好的体验强烈建议使用Chrome、Firefox、IE11、Edge、Safari等支持HTML5的浏览器。账号为吉林大学学生邮箱的用户名(不包含@mails.jlu.edu.cn）和密码。");
            // A random value in [0,1) times 1000 is truncated, its last digit plus one gives 1 to
            // 10, and the float is halved, giving 0.5 to 5.0 in steps of 0.5; for 0.4567 this is
            // 456, then 6 + 1 = 7, then 3.5. The float cast before dividing keeps the half, where
            // int division would give 3.
            bookContent.setScore((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );
            bookContentList.add(bookContent);
        }
        newbook.setBookContentList(bookContentList);

        final NewBookModel newBookModel = new NewBookModel();
        newBookModel.setNewBook(newbook);
        // The status check runs after the content is built, so a failed call still carries the
        // full book. Here failure sets 230, while the user methods above set 220; every success
        // branch in the class sets 260.
        if(token.equals("123456789") && userId == 12 ){
            newBookModel.setStatus(260);
            newBookModel.setMessage("新书内容"+newBookId +"获取成功");
        }else{
            newBookModel.setStatus(230);
            newBookModel.setMessage("新书内容"+newBookId +"获取失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<NewBookModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<NewBookModel> e) throws Exception {
                        e.onNext(newBookModel);
                        e.onComplete();
                    }
                }
        );
    }
    /**
     * Book resources come from bookResourceService by id alone, with no token.
     */
    public Observable<BookResourceModel> getBookResource(Integer bookResourceid ){
        return bookResourceService.getBookResource(bookResourceid);
    }
    /**
     * The new-book list forwards type and title to newBookService, unlike searchNewBookList, which
     * builds its result here.
     */
    public Observable<NewBookModel> getNewBookList(String type , String title){
        return newBookService.getNewBookList(type, title);
    }
    /**
     * key is not read, so the result does not depend on the search text. The outer
     * loop yields exactly one entry.
     */
    public Observable<NewBookModel> searchNewBookList(String token ,Integer userId,String key){
        //以下是假数据
        List<NewBook> newBookList =new ArrayList<>();
        for(int i=0 ;i < 1;i++  ){
            NewBook newbook = new NewBook();
            // The id is the loop index, so the single entry always has id 0.
            newbook.setIdNewBook(i);
            newbook.setTitlepicNewBook(R.drawable.wechat);
            newbook.setDescribepicNewBook(R.drawable.icon);
            // A random number from 0 to 999 goes into the name, so two searches usually return
            // different names.
            newbook.setNameNewBook("搜索新书 "+(int)( Math.random() * 1000 )+"天工开物");
            newbook.setDescribeNewBook("此论坛是为了方便学生与导师之间进行学习和生活方面的交流，要求学生确定导师后，才能看到发表的帖子，并且可以对感兴趣的帖子查 询和回复。");
            newbook.setScoreNewBook((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );

            List<BookContent> bookContentList = new ArrayList<>();
            // The bound is redrawn on every check: j = 0 always passes because the bound is at
            // least 1, j = 1 passes only on a fresh 2 or 3, and j = 2 only on a fresh 3, so each
            // entry gets one to three children.
            for(int j = 0 ; j< ((int)(Math.random() * 100 ) ) % 3 + 1 ; j++ ){
                BookContent bookContent = new BookContent();
                // Ids are 0 to 99 plus i + j with no uniqueness check, so two children may share
                // an id, and they are not derived from the parent id as in getNewBook.
                bookContent.setId((int)(Math.random() * 100 )+i+j);
                bookContent.setTitlepic(R.drawable.logo);
                // Child names reuse the parent's random name, so children show the same number as
                // their parent plus :1, :2 or :3.
                bookContent.setName(newbook.getNameNewBook() + ":"+(j+1));
                bookContent.setDescribe("为了方便您在外网访问内网和图书馆资源，开通了新版WEB VPN，无需安装客户端和插件，支持电脑和手机直接使用，为了获得更好的体验强烈建议使用Chrome、Firefox、IE11、Edge、Safari等支持HTML5的浏览器。账号为吉林大学学生邮箱的用户名(不包含@mails.jlu.edu.cn）和密码。");
                bookContent.setScore((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );
                bookContentList.add(bookContent);
            }
            newbook.setBookContentList(bookContentList);

            newBookList.add(newbook);
        }

        final NewBookModel newBookModel = new NewBookModel();
        newBookModel.setNewBookList(newBookList);
        // As in getNewBook, the list is attached before the check, so status 230 still comes with
        // a populated list.
        if(token.equals("123456789") && userId == 12 ){
            newBookModel.setStatus(260);
            newBookModel.setMessage("搜索新书内容列表获取成功");
        }else{
            newBookModel.setStatus(230);
            newBookModel.setMessage("搜索新书内容列表获取失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<NewBookModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<NewBookModel> e) throws Exception {
                        e.onNext(newBookModel);
                        e.onComplete();
                    }
                }
        );
    }

    /**************************BookContent******************************/
    public Observable<BookContentModel> getBookContent(String token , Integer userId , Integer bookContentId){
        // Token and user id are passed on to bookContentService, whereas the locally built methods
        // compare them here.
        return bookContentService.getBookContent(token , userId , bookContentId);
    }

    /**************************ClassicContent******************************/
    public Observable<ClassicContentModel> getClassicContent( String token , Integer userId ,  Integer classicContentId) {
        //以下是假数据
        ClassicContent classicContent = new ClassicContent();
        // A null classicContentId yields "null" in the name, but the id arithmetic further down
        // then throws.
        classicContent.setNameClassicContent("经典 吉林大学"+classicContentId);
        // The id is stored as given; a null passes this setter and only fails at the child id
        // arithmetic below.
        classicContent.setIdClassicContent(classicContentId);
        classicContent.setDescribeClassicContent("此论坛是为了方便学生与导师之间进行学习和生活方面的交流，要求学生确定导师后，才能看到发表的帖子，并且可以对感兴趣的帖子查 询和回复。如果您的导师代码还没录入，暂时还不能使用该系统。请您 在导师和学院批准后，正确录入自己的导师代码。注: 本论坛的内容只涉及到学生所在的实验室内部师生间的问题交流，其他人员无权访问。");
        classicContent.setDescribepicClassicContent(R.drawable.icon);
        classicContent.setScoreClassicContent(4.5f);
        classicContent.setTitlepicClassicContent(R.drawable.qq);
        List<BookContent> bookContentList = new ArrayList<>();
        for(int j = 0 ; j< 3; j++ ){
            BookContent bookContent = new BookContent();
            // Child ids are classicContentId * 10 + 1..3, the same scheme as getNewBook, so a
            // classic and a new book with the same number produce the same child ids.
            bookContent.setId(classicContentId*10+j+1);
            bookContent.setTitlepic(R.drawable.logo);
            bookContent.setName("经典:"+(j+1));
            bookContent.setDescribe("代码不多，实现很简单，主要是需要给EditText（输入框）设置点击监听和文本改变监听，有以下几点：1. 当输入框没有文本时，点击输入框，显示热门搜索列表框。2. 当输入框有文本时，点击输入框，应显示自动补全列表框。");
            bookContent.setScore((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );
            bookContentList.add(bookContent);
        }
        classicContent.setBookContentList(bookContentList);

        final ClassicContentModel classicContentModel = new ClassicContentModel();
        classicContentModel.setClassicContent(classicContent);
        // Same check and codes as getNewBook: 260 on a match, otherwise 230, with the content
        // attached either way.
        if(token.equals("123456789") && userId == 12 ){
            classicContentModel.setStatus(260);
            classicContentModel.setMessage("经典内容"+classicContentId +"获取成功");
        }else{
            classicContentModel.setStatus(230);
            classicContentModel.setMessage("经典内容"+classicContentId +"获取失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<ClassicContentModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<ClassicContentModel> e) throws Exception {
                        e.onNext(classicContentModel);
                        e.onComplete();
                    }
                }
        );
    }
    public Observable<ClassicContentModel> getClassicContentList(String token , Integer userId ){
        //以下是假数据
        List<ClassicContent> classicContentList =new ArrayList<>();
        // Exactly five entries with ids 0 to 4; each draws its own name number, score and child
        // count, so repeated calls return different lists.
        for(int i=0 ;i < 5;i++  ){
            ClassicContent classicContent = new ClassicContent();
            classicContent.setIdClassicContent(i);
            classicContent.setTitlepicClassicContent(R.drawable.wechat);
            classicContent.setDescribepicClassicContent(R.drawable.icon);
            classicContent.setNameClassicContent("get经典 "+(int)( Math.random() * 1000 )+"天工开物");
            classicContent.setDescribeClassicContent("此论坛是为了方便学生与导师之间进行学习和生活方面的交流，要求学生确定导师后，才能看到发表的帖子，并且可以对感兴趣的帖子查 询和回复。");
            classicContent.setScoreClassicContent((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );

            List<BookContent> bookContentList = new ArrayList<>();
            // The redrawn bound gives each entry one to three children, as in searchNewBookList.
            for(int j = 0 ; j< ((int)(Math.random() * 100 ) ) % 3 + 1 ; j++ ){
                BookContent bookContent = new BookContent();
                // With i up to 4 and j up to 2, ids range from 0 to 105 and can collide within and
                // across entries.
                bookContent.setId((int)(Math.random() * 100 )+i+j);
                bookContent.setTitlepic(R.drawable.logo);
                // Children reuse their parent's random name, which links them to their parent in
                // the list view by text.
                bookContent.setName(classicContent.getNameClassicContent() + ":"+(j+1));
                bookContent.setDescribe("为了方便您在外网访问内网和图书馆资源，开通了新版WEB VPN，无需安装客户端和插件，支持电脑和手机直接使用，为了获得更好的体验强烈建议使用Chrome、Firefox、IE11、Edge、Safari等支持HTML5的浏览器。账号为吉林大学学生邮箱的用户名(不包含@mails.jlu.edu.cn）和密码。");
                bookContent.setScore((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );
                bookContentList.add(bookContent);
            }
            classicContent.setBookContentList(bookContentList);

            classicContentList.add(classicContent);
        }

        final ClassicContentModel classicContentModel = new ClassicContentModel();
        classicContentModel.setClassicContentList(classicContentList);
        // The list is already attached, so 230 still returns all five entries.
        if(token.equals("123456789") && userId == 12 ){
            classicContentModel.setStatus(260);
            classicContentModel.setMessage("经典内容列表获取成功");
        }else{
            classicContentModel.setStatus(230);
            classicContentModel.setMessage("经典内容列表获取失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<ClassicContentModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<ClassicContentModel> e) throws Exception {
                        e.onNext(classicContentModel);
                        e.onComplete();
                    }
                }
        );
    }
    /**
     * key is not read, so the result does not depend on the search text. The outer
     * loop yields exactly one entry.
     */
    public Observable<ClassicContentModel> searchClassicContentList(String token , Integer userId ,String key){
        //以下是假数据
        List<ClassicContent> classicContentList =new ArrayList<>();
        for(int i=0 ;i < 1;i++  ){
            ClassicContent classicContent = new ClassicContent();
            // Here the id is i + 1, so the single entry has id 1, whereas searchNewBookList gives
            // its entry id 0.
            classicContent.setIdClassicContent(i+1);
            classicContent.setTitlepicClassicContent(R.drawable.wechat);
            classicContent.setDescribepicClassicContent(R.drawable.icon);
            // The name has only the random number, 0 to 999, after its prefix; the children below
            // are named after it.
            classicContent.setNameClassicContent("搜索经典 " + (int)( Math.random() * 1000 ) );
            classicContent.setDescribeClassicContent("此论坛是为了方便学生与导师之间进行学习和生活方面的交流，要求学生确定导师后，才能看到发表的帖子，并且可以对感兴趣的帖子查 询和回复。");
            classicContent.setScoreClassicContent((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );

            List<BookContent> bookContentList = new ArrayList<>();
            // Bound redrawn on each check, giving one to three children as in the other search.
            for(int j = 0 ; j< ((int)(Math.random() * 100 ) ) % 3 + 1 ; j++ ){
                BookContent bookContent = new BookContent();
                bookContent.setId((int)(Math.random() * 100 )+i+j);
                bookContent.setTitlepic(R.drawable.logo);
                bookContent.setName(classicContent.getNameClassicContent() + ":"+(j+1));
                bookContent.setDescribe("为了方便您在外网访问内网和图书馆资源，开通了新版WEB VPN，无需安装客户端和插件，支持电脑和手机直接使用，为了获得更好的体验强烈建议使用Chrome、Firefox、IE11、Edge、Safari等支持HTML5的浏览器。账号为吉林大学学生邮箱的用户名(不包含@mails.jlu.edu.cn）和密码。");
                bookContent.setScore((float)( ( (int)( Math.random() * 1000 ) % 10 + 1 ) ) / 2 );
                bookContentList.add(bookContent);
            }
            classicContent.setBookContentList(bookContentList);
            classicContentList.add(classicContent);
        }

        final ClassicContentModel classicContentModel = new ClassicContentModel();
        classicContentModel.setClassicContentList(classicContentList);
        // As in the other local methods, 260 on a match and 230 otherwise, with the list attached
        // in both cases.
        if(token.equals("123456789") && userId == 12 ){
            classicContentModel.setStatus(260);
            classicContentModel.setMessage("搜索经典内容列表获取成功");
        }else{
            classicContentModel.setStatus(230);
            classicContentModel.setMessage("搜索经典内容列表获取失败");
        }
        return Observable.create(
                new ObservableOnSubscribe<ClassicContentModel>() {
                    @Override
                    public void subscribe(ObservableEmitter<ClassicContentModel> e) throws Exception {
                        e.onNext(classicContentModel);
                        e.onComplete();
                    }
                }
        );
    }
}
