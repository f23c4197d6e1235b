#!/usr/bin/env python3
"""Android steps of the Maven build, which exec-maven-plugin runs.

android_build.py libs <android-libs/target>
    Opens each AAR that android-libs fetched (aar/<name>.aar -> aar/<name>/), merges their classes.jar files
    into aar-classes.jar (androidx.test's monitor stays apart: tests only) and copies each res/ to
    aar-res/<name>/ with the four rewrites that Debian's aapt 10 needs.
android_build.py app <target> <android-libs/target>
    Copies src/main/java, less the files that held-out.txt names, to <target>/main-java (the tree that is
    compiled), and links src/main/res with the AARs' res through aapt: R.java for com.belroto.meb and each
    library package, and resources.ap_ (with src/main/assets), which Robolectric reads through test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = {"monitor"}


def dedupe_styleable_attrs(text):
    def fix(block):
        seen, lines = set(), []
        for line in block.group(0).split("\n"):
            m = re.search(r'<attr\s+[^>]*name="([^"]+)"', line)
            if m and m.group(1) in seen:
                continue
            if m:
                seen.add(m.group(1))
            lines.append(line)
        return "\n".join(lines)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", fix, text, flags=re.S)


def rewrite_res(folder):
    for sub, _, files in os.walk(folder):
        kind = os.path.basename(sub).split("-")[0]
        for name in files:
            if not name.endswith(".xml") or kind not in ("values", "layout"):
                continue
            path = os.path.join(sub, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if kind == "values":
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = dedupe_styleable_attrs(text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def libs(target):
    aar_dir, res_dir = os.path.join(target, "aar"), os.path.join(target, "aar-res")
    shutil.rmtree(res_dir, ignore_errors=True)
    seen = set()
    with zipfile.ZipFile(os.path.join(target, "aar-classes.jar"), "w", zipfile.ZIP_DEFLATED) as merged:
        for aar in sorted(f[:-4] for f in os.listdir(aar_dir) if f.endswith(".aar")):
            opened = os.path.join(aar_dir, aar)
            shutil.rmtree(opened, ignore_errors=True)
            with zipfile.ZipFile(opened + ".aar") as z:
                z.extractall(opened)
            if aar in TEST_ONLY:
                continue
            with zipfile.ZipFile(os.path.join(opened, "classes.jar")) as jar:
                for entry in jar.namelist():
                    if entry not in seen and not entry.endswith("/") and entry != "META-INF/MANIFEST.MF":
                        seen.add(entry)
                        merged.writestr(entry, jar.read(entry))
            if os.path.isdir(os.path.join(opened, "res")):
                shutil.copytree(os.path.join(opened, "res"), os.path.join(res_dir, aar))
                rewrite_res(os.path.join(res_dir, aar))
                shutil.copy(os.path.join(opened, "AndroidManifest.xml"), os.path.join(res_dir, aar + ".xml"))


def held_out():
    names = set()
    with open(os.path.join(ROOT, "held-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                names.add(line.split()[0])
    return names


def copy_sources(target):
    src, dst = os.path.join(ROOT, "src", "main", "java"), os.path.join(target, "main-java")
    skip = held_out()
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src).replace(os.sep, "/")
            if "src/main/java/" + rel not in skip:
                os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(folder, name), os.path.join(dst, rel))


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def link_resources(target, libs_target):
    res_dir = os.path.join(libs_target, "aar-res")
    names = sorted(d for d in os.listdir(res_dir) if os.path.isdir(os.path.join(res_dir, d)))
    packages = sorted({package_of(os.path.join(res_dir, n + ".xml")) for n in names})
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    r_dir, apk = os.path.join(target, "generated-sources", "r"), os.path.join(target, "resources.ap_")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for n in names:
        cmd += ["-S", os.path.join(res_dir, n)]
    assets = os.path.join(ROOT, "src", "main", "assets")
    cmd += ["-A", assets, "-I", FRAMEWORK, "-J", r_dir, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "generated-test-resources", "robolectric", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\nandroid_merged_assets=%s\n"
                % (apk, manifest, package_of(manifest), assets))


if __name__ == "__main__":
    if sys.argv[1] == "libs":
        libs(sys.argv[2])
    else:
        copy_sources(sys.argv[2])
        link_resources(sys.argv[2], sys.argv[3])
